package zalvotia.net.cn.iPabulum.act.user.fragment;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;

/** Test helper: the app started by a returning user, on its Settings tab. */
public final class SettingsTab {

    private SettingsTab() {
    }

    /** Starts the app and presses the Settings tab. */
    public static MainActivity open() {
        MainActivity main = AppHost.startMain();
        main.findViewById(R.id.img_setting).performClick();
        AppHost.idle(1000);
        return main;
    }

    /** The Settings tab's own view. */
    public static View view(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Settings tab");
    }

    /** Presses a row of the Settings tab and opens the screen it starts. */
    public static <T extends Activity> T row(MainActivity main, int rowId, Class<T> type) {
        view(main).findViewById(rowId).performClick();
        return AppHost.next(main, type);
    }

    /** Leaves the Settings tab for Home and comes back, so it shows what is stored now. */
    public static View reshow(MainActivity main) {
        main.findViewById(R.id.img_home_page).performClick();
        AppHost.idle(500);
        main.findViewById(R.id.img_setting).performClick();
        AppHost.idle(500);
        return view(main);
    }
}
