package zalvotia.net.cn.iPabulum.act.history;

import static org.robolectric.Shadows.shadowOf;
import static zalvotia.net.cn.iPabulum.act.plat.Days.*;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.plat.*;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Scratch: screenshots for a look; not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class I11Shots {

    static void shot(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/i11-shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void shots() throws Exception {
        Days.prepare();
        String today = HandleDatas.getCurrentDate();
        eaten(BANANA, 200, today, "08:00", "0");
        eaten(CHEDDAR, 100, today, "19:30", "3");
        eaten(APPLE, 100, today, "21:00", "6");
        eaten(APPLE, 100, day(0), "21:00", "6");
        plate(BANANA, 150, today, "10:00", "1");
        plate(APPLE, 150, today, "10:30", "6");
        MainActivity main = AppHost.startMain();
        View plate = tab(main, PLATE_TAB, PlatFragment.class).getView();
        shot(main.getWindow().getDecorView(), "1-plate");
        plate.findViewById(R.id.img_edit).performClick();
        AppHost.idle(300);
        ((android.widget.ListView) plate.findViewById(R.id.lv_plat)).getChildAt(0).performClick();
        AppHost.idle(300);
        shot(main.getWindow().getDecorView(), "2-plate-edit");
        plate.findViewById(R.id.tv_current_date).performClick();
        AppHost.idle(300);
        PopupWindow cal = shadowOf(main.getApplication()).getLatestPopupWindow();
        shot(cal.getContentView(), "3-calendar");
        cal.dismiss();
        plate.findViewById(R.id.btn_details_nutrition).performClick();
        Activity a = AppHost.next(main, NutritionalAnalysisActivity.class);
        shot(a.getWindow().getDecorView(), "4-analysis");
        ((android.widget.ListView) plate.findViewById(R.id.lv_plat)).getChildAt(0).findViewById(R.id.bt_food_type).performClick();
        a = AppHost.next(main, PlatDialog.class);
        shot(a.getWindow().getDecorView(), "5-platdialog");
        View history = tab(main, HISTORY_TAB, HistoryFragment.class).getView();
        shot(main.getWindow().getDecorView(), "6-history");
        history.findViewById(R.id.ll_view_dietary_nutrition_report).performClick();
        a = AppHost.next(main, DietaryReportActivity.class);
        shot(a.getWindow().getDecorView(), "7-report");
        shot(a.findViewById(R.id.mPieChart), "8-pie");
        a.findViewById(R.id.img_title_right).performClick();
        AppHost.idle(300);
        PopupWindow share = shadowOf(main.getApplication()).getLatestPopupWindow();
        shot(share.getContentView(), "9-share");
        share.getContentView().findViewById(R.id.img_share_download).performClick();
        AppHost.idle(300);
        java.io.File f = new java.io.File(a.getExternalCacheDir(), "share_image.png");
        java.nio.file.Files.copy(f.toPath(), java.nio.file.Paths.get("/tmp/i11-shots/10-saved.png"), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }
}
