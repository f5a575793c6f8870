/*
 * Asks for the runtime permissions that Bluetooth use needs on this device and, below Android 12,
 * also makes sure a location service is on. On Android 12 (API 31) and up it requests the three
 * Bluetooth permissions through CheckPermissionUtils and passes the caller's listener straight
 * through. Below that it requests fine location. Once that is granted, a tagged
 * PermissionRequestFragment checks the GPS and network providers. If both are off, a dialog sends
 * the user to the location settings screen, and the result callback re-checks until a provider is
 * on, so success reaches the caller only after both steps pass.
 */
package zalvotia.net.cn.iPabulum.permission;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.dialog.HintDataDialogFragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class CheckBluetoothPermissionUtils {

    private CheckPermissionUtils mCheckPermissionUtils;
    private PermissionRequestFragment mPermissionRequestFragment;

    private FragmentManager mFragmentManager;
    private Context mContext;
    /**
     * Used below Android 12 in place of the Bluetooth permissions; only fine location is
     * requested.
     */
    private static final String[] LOCATION_PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Read only when SDK_INT is at least S, because these permission names belong to API 31.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private static final String[] BLUETOOTH_PERMISSION = {Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * Uses the activity's support fragment manager, so the helper fragments attach to the activity
     * itself.
     */
    public CheckBluetoothPermissionUtils(AppCompatActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
        mContext = activity;
        initPermissions(mFragmentManager);
    }

    /**
     * Uses the child fragment manager and the fragment's context, so the fragment must already be
     * attached. With a null context the string lookup in initPermissions throws, the exception is
     * caught, and the helper stays unset.
     */
    public CheckBluetoothPermissionUtils(Fragment fragment) {
        mFragmentManager = fragment.getChildFragmentManager();
        mContext = fragment.getContext();
        initPermissions(mFragmentManager);
    }

    /**
     * Picks the permission set by SDK level and builds CheckPermissionUtils with an empty title.
     * The location fragment is created only below Android 12, so on newer devices
     * mPermissionRequestFragment stays null. Any exception is printed and swallowed, which leaves
     * mCheckPermissionUtils null and makes checkPermissions do nothing.
     */
    @SuppressLint("NewApi")
    private void initPermissions(FragmentManager fragmentManager) {
        try {
            String permissionDescription;
            String[] permissions;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //12以上检查蓝牙权限
                permissions = BLUETOOTH_PERMISSION;
                permissionDescription = mContext.getString(R.string.request_permission_bluetooth);
            } else {
                //12以下 检查定位权限
                permissionDescription = mContext.getString(R.string.open_local_permission);
                permissions = LOCATION_PERMISSION;
                //定位
                mPermissionRequestFragment = new PermissionRequestFragment(fragmentManager, permissions);
            }
            //权限工具类
            mCheckPermissionUtils = new CheckPermissionUtils(fragmentManager, permissions, permissionDescription, "");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On Android 12 and up, results go straight to the caller's listener. Below that, the listener
     * is wrapped: permission success first runs the location-services check, and onConfirmClick is
     * forwarded unchanged. If construction failed, this returns without calling the listener.
     */
    public void checkPermissions(OnPermissionListener listener) {
        if (mCheckPermissionUtils == null) {
            return;
        }
        //12以上检查蓝牙权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mCheckPermissionUtils.requestPermission(listener);
        } else {
            //检查定位权限
            mCheckPermissionUtils.requestPermission(new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] permissions) {
                    if (mPermissionRequestFragment != null) {
                        // Set before any trip to settings, so the fragment's result callback can
                        // report success once the user turns a provider on.
                        mPermissionRequestFragment.setOnPermissionListener(listener);
                        //判断是否打开定位
                        if (!mPermissionRequestFragment.isLocServiceEnable(mContext)) {
                            // Both providers are off. Confirming opens location source settings
                            // through the fragment's launcher; cancelling does nothing, and the
                            // listener is not called.
                            HintDataDialogFragment.newInstance()
                                    .setTitle(mContext.getString(R.string.tip))
                                    .setContent(mContext.getString(R.string.open_location), true)
                                    .setOk(mContext.getString(R.string.confirm), ContextCompat.getColor(mContext, R.color.system_theme))
                                    .setCancel(mContext.getString(R.string.cancel), ContextCompat.getColor(mContext, R.color.red_theme))
                                    .setBackground(true).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                                @Override
                                public void onSucceedListener(View view) {
                                    mPermissionRequestFragment.startLocationActivity();
                                }

                                @Override
                                public void onCancelListener(View view) {
                                }
                            }).show(mFragmentManager);
                        } else {
                            //权限获取
                            if (listener != null) {
                                // Location is already on, so success is reported at once with the
                                // permissions granted by CheckPermissionUtils.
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
    }

    /**
     * Checks without prompting and ignores location services, using the same SDK split as
     * initPermissions.
     */
    @SuppressLint("NewApi")
    public static boolean checkPermissionIsOk(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return CheckPermissionUtils.checkPermissionIsOk(context, BLUETOOTH_PERMISSION);
        }
        return CheckPermissionUtils.checkPermissionIsOk(context, LOCATION_PERMISSION);
    }

    /**
     * Owns the launcher for the location settings screen. It has to be added to a fragment manager
     * so that onCreate registers that launcher.
     */
    public static class PermissionRequestFragment extends Fragment {
        private static final String TAG = "PermissionRequestFragment";
        //是否打开了定位
        private boolean mStartLocation = false;
        private String[] mPermissions;

        private ActivityResultLauncher<Intent> mActivityResultLauncher;
        private OnPermissionListener mOnPermissionListener;
        private Context mContext;

        public PermissionRequestFragment() {
        }

        /**
         * Adds itself under TAG and first removes any earlier instance with that tag.
         * executePendingTransactions runs the add at once, so when the host is already created,
         * onCreate registers the launcher before this constructor returns.
         */
        public PermissionRequestFragment(FragmentManager fragmentManager, String[] permissions) {
            if (!isAdded() && fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment old = fragmentManager.findFragmentByTag(TAG);
                if (old != null) {
                    transaction.remove(old);
                }
                transaction.add(0, this, TAG).commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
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
            // The callback ignores the activity result and re-checks the providers itself. If they
            // are still off, it shows the same prompt again; if one is on, it reports success with
            // the stored permissions.
            mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                //重新判断是否打开了定位服务
                if (!isLocServiceEnable(mContext)) {
                    HintDataDialogFragment.newInstance()
                            .setTitle(mContext.getString(R.string.tip))
                            .setContent(mContext.getString(R.string.open_location), true)
                            .setOk(mContext.getString(R.string.confirm), ContextCompat.getColor(mContext, R.color.system_theme))
                            .setCancel(mContext.getString(R.string.cancel), ContextCompat.getColor(mContext, R.color.red_theme))
                            .setBackground(true).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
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
            // A startLocationActivity call made before onCreate only set the flag, because the
            // launcher was still null; that call is replayed here.
            if (mStartLocation) {
                startLocationActivity();
            }
        }

        //请求使用者打开了定位
        final void startLocationActivity() {
            // The flag is set even without a launcher, so initLocationActivity can replay the
            // request later.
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
            // Asks LocationManager about both providers. For example, GPS off and network on
            // returns true, so no prompt is shown.
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            //GPS定位和基站定位只需其中一个方式开启即可
            return gps || network;
        }
    }

}
