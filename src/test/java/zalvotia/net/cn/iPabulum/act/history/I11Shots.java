package zalvotia.net.cn.iPabulum.act.history;

import static org.robolectric.Shadows.shadowOf;
import static zalvotia.net.cn.iPabulum.act.plat.Days.*;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.plat.*;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;

import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Scratch; not a test. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class I11Shots {
    @Test
    public void probe() throws Exception {
        Days.prepare();
        String today = HandleDatas.getCurrentDate();
        plate(BANANA, 100, day(0), "10:00", "1");
        MainActivity main = AppHost.startMain();
        View plate = tab(main, PLATE_TAB, PlatFragment.class).getView();
        plate.findViewById(R.id.tv_current_date).performClick();
        PopupWindow cal = shadowOf(main.getApplication()).getLatestPopupWindow();
        cal.getContentView().findViewWithTag(day(0)).performClick();
        AppHost.idle(300);
        System.out.println("PROBE picked " + text(plate, R.id.tv_current_date));
        tab(main, HISTORY_TAB, HistoryFragment.class);
        tab(main, PLATE_TAB, PlatFragment.class);
        System.out.println("PROBE back " + text(plate, R.id.tv_current_date) + " " + rows(plate.findViewById(R.id.lv_plat)));
        plate.findViewById(R.id.iv_left).performClick();
        AppHost.idle(300);
        System.out.println("PROBE left " + text(plate, R.id.tv_current_date) + " today=" + today);
        View history = tab(main, HISTORY_TAB, HistoryFragment.class).getView();
        System.out.println("PROBE hist " + text(history, R.id.tv_current_date));
        history.findViewById(R.id.iv_left).performClick();
        AppHost.idle(300);
        System.out.println("PROBE hist left " + text(history, R.id.tv_current_date));
    }
}
