package zalvotia.net.cn.iPabulum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.user.activity.WelcomeActivity;
import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the start command and the tests: what a phone gives the app and Robolectric
 * does not by itself.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Bluetooth on, the permissions the app asks for granted, the bundled sounds playable, the clock
     * at today. Robolectric keeps static fields from one test to the next in a JVM, where a phone
     * starts a new process: the database sessions and helpers an earlier test opened on its own
     * files are dropped, so they open again on this start's files.
     */
    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        if (app instanceof InitApplication) {
            ((InitApplication) app).setDate(HandleDatas.getCurrentDate());
        }
        try {
            for (String session : new String[]{"foodsDaoMaster", "foodsDaoSession", "myFoodsDaoMaster",
                    "myFoodsDaoSession"}) {
                forget(InitApplication.class, session);
            }
            for (String helper : new String[]{"US", "Zh", "Ko", "Sp", "Pt", "Ru", "Nl", "Pl", "JA", "Fr",
                    "Ar", "De", "It"}) {
                forget(Class.forName("zalvotia.net.cn.iPabulum.dao.db.DBHelper" + helper), "instance");
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        DBHelper.setInstance(null);
        // On a phone Retrofit calls back on the main thread; it knows a phone by the VM's name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        return app;
    }

    private static void forget(Class<?> type, String staticField) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the main looper on for the given time, as the app's delays expect. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A returning user (consent given) starts the app: the splash opens the main screen. */
    public static MainActivity startMain() {
        return startMainController().get();
    }

    /**
     * As {@link #startMain()}, with the controller that drives the main screen's lifecycle. As the
     * system does, the splash pauses, the main screen comes up and the finished splash stops.
     */
    public static ActivityController<MainActivity> startMainController() {
        Application app = prepare();
        SPUtils.put(app, "LOGIN_PRIVACY", true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        idle(3000);
        splash.pause();
        Intent intent = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        splash.stop().destroy();
        idle(1000);
        return main;
    }

    /** The screen the given one has just started, opened as the system would open it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** As {@link #next}, with the controller that drives the screen's lifecycle. */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, started(from, type)).setup();
        idle(1000);
        return controller;
    }

    /** The intent the given screen has just started, which must open the given type. */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The app's back stack as the system keeps it. Robolectric builds every started screen anew;
     * here a screen the manifest declares singleTask that is already in the stack comes forward
     * with the new intent instead, and the screens above it finish.
     */
    public static final class BackStack {
        private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

        public BackStack(ActivityController<? extends Activity> first) {
            screens.add(first);
        }

        public Activity top() {
            return screens.get(screens.size() - 1).get();
        }

        /** Opens the screen the top one has just started. */
        public <T extends Activity> T next(Class<T> type) throws PackageManager.NameNotFoundException {
            Activity from = top();
            Intent intent = started(from, type);
            int launchMode = from.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            int below = -1;
            for (int i = 0; i < screens.size(); i++) {
                if (type.isInstance(screens.get(i).get())) {
                    below = i;
                }
            }
            ActivityController<? extends Activity> last = screens.get(screens.size() - 1).pause();
            if (launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && below >= 0) {
                screens.get(below).newIntent(intent).restart().resume();
                last.stop();
                while (screens.size() > below + 1) {
                    ActivityController<? extends Activity> above = screens.remove(screens.size() - 1);
                    if (!above.get().isFinishing()) {
                        above.get().finish();
                    }
                    above.destroy();
                }
            } else {
                screens.add(Robolectric.buildActivity(type, intent).setup());
                last.stop();
            }
            idle(1000);
            return type.cast(top());
        }

        /** The user presses Back: the top screen handles it; if it finishes, the one below returns. */
        public Activity back() {
            top().onBackPressed();
            idle(500);
            if (top().isFinishing()) {
                screens.remove(screens.size() - 1).pause().stop().destroy();
                screens.get(screens.size() - 1).restart().resume();
                idle(500);
            }
            return top();
        }
    }
}
