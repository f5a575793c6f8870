package zalvotia.net.cn.iPabulum;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.os.SystemClock;

import zalvotia.net.cn.iPabulum.utils.HandleDatas;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * The host's part for the start command and the tests: what a phone gives the app and Robolectric
 * does not by itself.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Bluetooth on, the permissions the app asks for granted, the bundled sounds playable, the clock
     * at today.
     */
    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Robolectric's clock starts in 1970: bring it, and the date the app took from it, to now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        if (app instanceof InitApplication) {
            ((InitApplication) app).setDate(HandleDatas.getCurrentDate());
        }
        return app;
    }

    /** Runs the main looper on for the given time, as the app's delays expect. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
