/*
 * Requests fine and coarse location for an activity, then makes sure a location provider is on
 * before telling the caller. CheckPermissionUtils handles the runtime request, and its success
 * callback passes through a wrapper that asks the nested PermissionRequestFragment whether GPS or
 * network is enabled. When neither is on, a dialog offers the location settings screen through
 * that fragment's launcher. The fragment's result callback keeps re-checking until a provider is
 * on, then reports success to the listener stored on it.
 */
package zalvotia.net.cn.iPabulum.permission;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.dialog.HintDataDialogFragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class CheckLocationPermissionUtils {

    private CheckPermissionUtils mCheckPermissionUtils;
    private PermissionRequestFragment mPermissionRequestFragment;

    private Context mContext;
    /**
     * Both permissions are requested together, and CheckPermissionUtils reports success only when
     * neither is refused.
     */
    private String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private AppCompatActivity mActivity;

    /**
     * Both helpers are built here. An exception in initPermissions is printed and leaves
     * mCheckPermissionUtils null, so checkPermissions then returns without doing anything.
     */
    public CheckLocationPermissionUtils(AppCompatActivity activity) {
        mActivity = activity;
        mContext = activity;
        initPermissions();
    }

    /**
     * Creates the location fragment first, which attaches it to the activity at once. It then
     * creates CheckPermissionUtils through the three-argument activity constructor, which uses the
     * tip string as the dialog title.
     */
    private void initPermissions() {
        try {
            String permissionDescription;
            String[] permissions;
            permissionDescription = mContext.getString(R.string.open_local_permission);
            permissions = LOCATION_PERMISSION;
            //定位
            mPermissionRequestFragment = new PermissionRequestFragment(mActivity, LOCATION_PERMISSION);

            //权限工具类
            mCheckPermissionUtils = new CheckPermissionUtils(mActivity, permissions, permissionDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wraps the caller's listener so that permission success is followed by the location-services
     * check; onConfirmClick is forwarded unchanged.
     */
    public void checkPermissions(OnPermissionListener listener) {
        if (mCheckPermissionUtils == null) {
            return;
        }
        //检查定位权限
        mCheckPermissionUtils.requestPermission(new OnPermissionListener() {
            @Override
            public void onPermissionsSuccess(String[] permissions) {
                if (mPermissionRequestFragment != null) {
                    // Stored before the check so the fragment can report success after the user
                    // comes back from location settings.
                    mPermissionRequestFragment.setOnPermissionListener(listener);
                    //判断是否打开定位
                    if (!mPermissionRequestFragment.isLocServiceEnable(mContext)) {
                        // Neither provider is on. Confirm opens the settings screen; cancel ends
                        // the flow without calling the listener.
                        HintDataDialogFragment.newInstance()
                                .setTitle(mContext.getString(R.string.tip))
                                .setContent(mContext.getString(R.string.open_location), true)
                                .setOk(mContext.getString(R.string.confirm), mContext.getColor(R.color.system_theme))
                                .setCancel(mContext.getString(R.string.cancel), mContext.getColor(R.color.red_theme))
                                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                                    @Override
                                    public void onSucceedListener(View view) {
                                        mPermissionRequestFragment.startLocationActivity();
                                    }

                                    @Override
                                    public void onCancelListener(View view) {
                                    }
                                }).show(mActivity.getSupportFragmentManager());
                    } else {
                        //权限获取
                        if (listener != null) {
                            // A provider is already on, so the caller gets the granted permissions
                            // immediately.
                            listener.onPermissionsSuccess(permissions);
                        }
                    }
                }
            }

            @Override
            public void onConfirmClick() {
                if (listener != null) {
                    listener.onConfirmClick();
                }
            }
        });
    }

    /**
     * Holds the launcher for the location settings screen and the listener to call once a provider
     * is enabled.
     */
    public static class PermissionRequestFragment extends Fragment {
        //是否打开了定位
        private boolean mStartLocation = false;
        private String[] mPermissions;

        private ActivityResultLauncher<Intent> mActivityResultLauncher;
        private Context mContext;
        private OnPermissionListener mOnPermissionListener;

        public PermissionRequestFragment() {
        }

        /**
         * Adds itself to the activity without a tag, so each call adds a new instance and does not
         * replace an earlier one. executePendingTransactions runs onCreate now, so the launcher
         * exists before the permission flow needs it.
         */
        public PermissionRequestFragment(AppCompatActivity activity, String[] permissions) {
            if (!isAdded() && activity != null) {
                activity.getSupportFragmentManager().beginTransaction().add(0, this).commitAllowingStateLoss();
                activity.getSupportFragmentManager().executePendingTransactions();
            }
            mPermissions = permissions;

        }

        public void setOnPermissionListener(OnPermissionListener onPermissionListener) {
            mOnPermissionListener = onPermissionListener;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mContext = getContext();
            initLocationActivity();
        }

        //初始化定位
        private void initLocationActivity() {
            // The activity result is ignored; success depends only on re-checking the providers.
            // If they are still disabled, the prompt appears again on the child fragment manager.
            mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                //重新判断是否打开了定位服务
                if (!isLocServiceEnable(mContext)) {
                    HintDataDialogFragment.newInstance()
                            .setTitle(mContext.getString(R.string.tip))
                            .setContent(mContext.getString(R.string.open_location), true)
                            .setOk(mContext.getString(R.string.confirm), mContext.getColor(R.color.system_theme))
                            .setCancel(mContext.getString(R.string.cancel), mContext.getColor(R.color.red_theme))
                            .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                                @Override
                                public void onSucceedListener(View view) {
                                    startLocationActivity();
                                }

                                @Override
                                public void onCancelListener(View view) {
                                }
                            }).show(getChildFragmentManager());
                } else {
                    if (mOnPermissionListener != null) {
                        mOnPermissionListener.onPermissionsSuccess(mPermissions);
                    }
                }
            });
            // Replays a settings request made before onCreate, when the launcher was still null.
            if (mStartLocation) {
                startLocationActivity();
            }
        }

        //请求使用者打开了定位
        final void startLocationActivity() {
            // Set before the launcher check so that an early call is remembered for
            // initLocationActivity.
            mStartLocation = true;
            if (mActivityResultLauncher != null) {
                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mActivityResultLauncher.launch(locationIntent);
            }
        }

        /**
         * 判断定位服务是否开启
         *
         * @return true 表示开启
         */
        public boolean isLocServiceEnable(Context context) {
            // Reads both providers from LocationManager. For example, with both off the result is
            // false, and the callers show the settings prompt.
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            //GPS定位和基站定位只需其中一个方式开启即可
            return gps || network;
        }
    }

}
