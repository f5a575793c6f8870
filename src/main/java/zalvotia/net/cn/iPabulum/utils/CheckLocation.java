/*
 * Reports whether location is on. It counts as on when either the network provider or the GPS
 * provider is enabled, and a missing LocationManager counts as off.
 */
package zalvotia.net.cn.iPabulum.utils;

import android.content.Context;
import android.location.LocationManager;

public class CheckLocation {

    // 判断位置信息是否打开
    public static boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            }
        }
        return false;
    }
}
