/*
 * Asks for read access to external storage through a CheckPermissionUtils helper, using a
 * localized explanation read from the activity or fragment. Each constructor builds the helper
 * once, and checkPermissions later hands the listener to it. If building the helper throws, the
 * stack trace is printed and checkPermissions does nothing.
 */
package zalvotia.net.cn.iPabulum.permission;

import android.Manifest;

import zalvotia.net.cn.iPabulum.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class CheckStoragePermissionUtils {

    private String[] STORAGE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE};

    private String mPermissionDescription = "";

    private CheckPermissionUtils mCheckPermissionUtils;

    public CheckStoragePermissionUtils(AppCompatActivity activity) {
        // Must be set before initPermissions, since the helper receives this text when it is
        // built.
        mPermissionDescription = activity.getString(R.string.request_permission_storage);
        initPermissions(activity);
    }

    public CheckStoragePermissionUtils(Fragment fragment) {
        mPermissionDescription = fragment.getString(R.string.request_permission_storage);
        initPermissions(fragment);
    }

    private void initPermissions(Fragment fragment) {
        try {
            mCheckPermissionUtils = new CheckPermissionUtils(fragment, STORAGE_PERMISSION,
                    mPermissionDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPermissions(AppCompatActivity activity) {
        try {
            mCheckPermissionUtils = new CheckPermissionUtils(activity, STORAGE_PERMISSION,
                    mPermissionDescription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void checkPermissions(OnPermissionListener onPermissionListener) {
        try {
            // Null when construction failed, and the listener then gets no callback from here.
            if (mCheckPermissionUtils != null) {
                mCheckPermissionUtils.requestPermission(onPermissionListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
