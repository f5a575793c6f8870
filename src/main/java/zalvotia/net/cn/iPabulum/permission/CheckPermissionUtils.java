/*
 * Requests a set of runtime permissions through a fragment attached to a given fragment manager
 * and reports the outcome to an OnPermissionListener. Every constructor comes down to a
 * FragmentManager plus permissions, description and title, which are stored on a nested
 * PermissionRequestFragment. requestPermission first adds that fragment, whose onCreate registers
 * a RequestMultiplePermissions launcher when something is missing. It then reports success at once
 * or launches the system prompt. A refusal leads to a retry or an explanatory dialog, and after
 * the second counted refusal the app's details page in system settings opens.
 */
package zalvotia.net.cn.iPabulum.permission;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.dialog.HintDataDialogFragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

public class CheckPermissionUtils {

    /**
     * Created with the helper but attached only when requestPermission runs.
     */
    private PermissionRequestFragment mPermissionRequestFragment = new PermissionRequestFragment();

    /**
     * Uses the tip string as the dialog title.
     */
    public CheckPermissionUtils(AppCompatActivity appCompatActivity, String[] permission, String permissionDescription) {
        this(appCompatActivity, permission, permissionDescription, appCompatActivity.getString(R.string.tip));
    }

    public CheckPermissionUtils(AppCompatActivity appCompatActivity, String[] permission, String permissionDescription, String permissionTitle) {
        this(appCompatActivity.getSupportFragmentManager(), permission, permissionDescription, permissionTitle);
    }

    /**
     * Uses a single space as the dialog title.
     */
    public CheckPermissionUtils(Fragment fragment, String[] permission, String permissionDescription) {
        this(fragment, permission, permissionDescription, " ");
    }

    /**
     * Uses the child fragment manager, so the helper fragment lives under this fragment.
     */
    public CheckPermissionUtils(Fragment fragment, String[] permission, String permissionDescription, String permissionTitle) {
        this(fragment.getChildFragmentManager(), permission, permissionDescription, permissionTitle);
    }

    public CheckPermissionUtils(FragmentManager fragmentManager, String[] permission, String permissionDescription, String permissionTitle) {
        mPermissionRequestFragment.setData(fragmentManager, permission, permissionDescription, permissionTitle);
    }


    /**
     * Attaching must come first. Adding the fragment runs onCreate, which sets mContext and
     * registers the launcher that the request below needs.
     */
    public void requestPermission(OnPermissionListener onPermissionListener) {
        if (mPermissionRequestFragment != null) {
            //初始化权限
            mPermissionRequestFragment.initPermissions();
            //请求权限
            mPermissionRequestFragment.requestPermission(onPermissionListener);
        }
    }

    /**
     * Owns the permission launcher and the refusal count. setData fills its fields before it is
     * added.
     */
    public static class PermissionRequestFragment extends Fragment {
        //检查的权限
        private String[] mPermission = null;
        //没有权限后的提示
        private String mPermissionDescription = "";
        //提示标题
        private String mPermissionTitle = " ";
        //拒绝权限的次数
        private int mErrNumber;

        private ActivityResultLauncher<String[]> mActivityResultLauncher;
        private OnPermissionListener mOnPermissionListener;
        private FragmentManager mFragmentManager;
        private Context mContext;

        public void setData(FragmentManager fragmentManager, String[] permission, String permissionDescription, String permissionTitle) {
            mFragmentManager = fragmentManager;
            mPermission = permission;
            mPermissionDescription = permissionDescription;
            mPermissionTitle = permissionTitle;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            //判断是否检测了权限
            mContext = getContext();
            // The launcher is registered only if a permission is missing at this moment. If all
            // are granted, requestPermission reports success without using it.
            if (!checkPermissionIsOk(mContext, mPermission)) {
                initPermission(this);
            }
        }

        public void initPermissions() {
            try {
                if (mFragmentManager == null) {
                    return;
                }
                // Skips the add if the fragment is already attached, so repeated requests reuse
                // one fragment, and also if the manager is destroyed. executePendingTransactions
                // makes onCreate run before the request.
                if (!isAdded() && !mFragmentManager.isDestroyed()) {
                    mFragmentManager.beginTransaction().add(0, this).commitAllowingStateLoss();
                    mFragmentManager.executePendingTransactions();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called from onCreate because launchers can be registered only while the fragment is
         * still being created.
         */
        private void initPermission(Fragment fragment) {
            mActivityResultLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    mActivityResultCallback);
        }

        /**
         * If the fragment never attached, mContext is null and the check below reports missing
         * permissions. With no launcher registered, nothing is launched and the listener is not
         * called.
         */
        public void requestPermission(OnPermissionListener onPermissionListener) {
            mOnPermissionListener = onPermissionListener;
            //检查权限
            if (!checkPermissionIsOk(mContext, mPermission)) {
                if (mActivityResultLauncher != null) {
                    mActivityResultLauncher.launch(mPermission);
                }
            } else {
                onPermissionsOk(mPermission);
            }

        }

        //mActivityResultCallback返回是否有权限
        private ActivityResultCallback<Map<String, Boolean>> mActivityResultCallback = new ActivityResultCallback<Map<String, Boolean>>() {
            @Override
            public void onActivityResult(Map<String, Boolean> result) {
                // Looks up every requested permission, and only an explicit false counts as a
                // refusal, so an entry missing from the map does not block success. For example,
                // {A: true, B: false} for permissions {A, B} is a refusal.
                boolean isAllGranted = true;
                for (String permission : mPermission) {
                    if (Boolean.FALSE.equals(result.get(permission))) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    onPermissionsOk(mPermission);
                } else {
                    //拒绝使用权限
                    if (TextUtils.isEmpty(mPermissionDescription)) {
                        // With no description there is no dialog. The first refusal brings
                        // mErrNumber to 1 and relaunches the prompt; the second brings it to 2 and
                        // opens app settings. The count lasts for the fragment's whole life.
                        mErrNumber++;
                        if (mErrNumber >= 2) {
                            startUseSetActivity(mContext);
                        } else {
                            mActivityResultLauncher.launch(mPermission);
                        }
                    } else {
                        //提示dialog
                        HintDataDialogFragment hintDialogUtils = HintDataDialogFragment.newInstance()
                                .setTitle(mPermissionTitle)
                                .setContent(mPermissionDescription, true)
                                .setOk(mContext.getString(R.string.confirm), ContextCompat.getColor(mContext, R.color.system_theme))
                                .setCancel(mContext.getString(R.string.cancel), ContextCompat.getColor(mContext, R.color.red_theme))
                                .setBackground(true).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                                    @Override
                                    public void onSucceedListener(View view) {
                                        // Each confirm counts one step. The first relaunches the
                                        // prompt; the second opens app settings and calls
                                        // onConfirmClick. Cancel does nothing, and the listener is
                                        // not called.
                                        mErrNumber++;
                                        if (mErrNumber >= 2) {
                                            startUseSetActivity(mContext);
                                            if (mOnPermissionListener != null) {
                                                mOnPermissionListener.onConfirmClick();
                                            }
                                        } else {
                                            mActivityResultLauncher.launch(mPermission);
                                        }
                                    }

                                    @Override
                                    public void onCancelListener(View view) {
                                    }
                                });
                        // The dialog is shown only when setData supplied a fragment manager.
                        if (mFragmentManager != null) {
                            hintDialogUtils.show(mFragmentManager);
                        }
                    }

                }
            }
        };

        private void onPermissionsOk(String[] permissions) {
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionsSuccess(permissions);
            }
        }

        /**
         * 超过规定的次数后，直接跳转到设置页面，让用户自行打开
         */
        private void startUseSetActivity(Context mContext) {
            // FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context, and the package
            // URI opens this app's own details page, where permissions can be granted by hand.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            mContext.startActivity(intent);
        }
    }

    /**
     * Check if you have permission
     */
    public static boolean checkPermissionIsOk(Context context, String[] permission) {
        // Runtime permissions exist only from API 23, so older devices always count as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ) {
            return true;
        }
        // A null context counts as not granted, while a null or empty array counts as granted. For
        // example, {A, B} with B denied returns false when it reaches B.
        if (context == null) {
            return false;
        }
        if (permission != null && permission.length > 0) {
            for (String permissionStr : permission) {
                if (ContextCompat.checkSelfPermission(context, permissionStr) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
