package zalvotia.net.cn.iPabulum;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README.md), not a test: launches the manifest's launcher activity under
 * Robolectric with the real InitApplication, lets the splash run and goes on as a first-time user
 * would (consent OK, Next, Next). For every screen it reaches it prints the visible texts and saves
 * a PNG under target/start/. Any call to the outside servers reaches the stand-in server. Run with:
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    /** What a user presses to go on, in the order the screens come. */
    private static final int[] GO_ON = {R.id.tv_hint_data_ok, R.id.bt_next_step_set_data,
            R.id.bt_next_step_making_plan};

    /** The stand-in of the outside servers, with local.server pointing at it, for the whole start. */
    @Rule
    public final LocalServer local = new LocalServer();

    private final File out = new File(System.getProperty("build.dir", "target"), "start");
    private int shot;

    @Test
    public void start() throws Exception {
        Application app = AppHost.prepare();
        out.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            AppHost.idle(3000);
            show(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && press(activity)) {
                AppHost.idle(1000);
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                tabs(activity);
            }
            intent = next;
        }
    }

    /** The windows a user sees: the activity and the dialogs over it. */
    private static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    roots.add(dialog.getWindow().getDecorView());
                }
            }
        }
        return roots;
    }

    private void show(Activity activity) throws Exception {
        for (View root : windows(activity)) {
            String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
            System.out.println("== " + name + (root == activity.getWindow().getDecorView() ? "" : " (dialog)"));
            List<String> texts = new ArrayList<>();
            texts(root, texts);
            System.out.println(String.join(" | ", texts));
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString().trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Presses the first shown control that goes on to the next screen; false when there is none. */
    private static boolean press(Activity activity) {
        List<View> roots = windows(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            for (int id : GO_ON) {
                View v = roots.get(i).findViewById(id);
                if (v != null && v.isShown()) {
                    v.performClick();
                    return true;
                }
            }
        }
        return false;
    }

    /** On a screen with tabs, shows each tab in turn. */
    private void tabs(Activity activity) throws Exception {
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        for (int i = 1; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            AppHost.idle(1000);
            show(activity);
        }
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
