package zalvotia.net.cn.iPabulum.act.plat;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.entity.History;
import zalvotia.net.cn.iPabulum.entity.Plate;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.app.Application;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * What the plate and history tests share: a returning user's targets, plates and history, the
 * main screen's tabs, and the texts a user reads off a view.
 */
public final class Days {

    /** Foods of the bundled database, per 100 g: 89, 403 and 52 kcal. */
    public static final int BANANA = 9040, CHEDDAR = 1009, APPLE = 9003;

    public static final int PLATE_TAB = R.id.img_plat, HISTORY_TAB = R.id.img_history;

    private Days() {
    }

    /** Before the start: the daily targets a returning user has, energy 2000 kcal. */
    public static Application prepare() {
        Application app = AppHost.prepare();
        SPUtils.put(app, Config.RNI_CALORIES, 2000f);
        SPUtils.put(app, Config.RNI_PROTEIN, 25f);
        SPUtils.put(app, Config.RNI_FAT, 20f);
        SPUtils.put(app, Config.RNI_CARBOHYDRATE, 300f);
        return app;
    }

    public static DBHelper db() {
        return DBHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Day 15 of this month (25 when today is near 15) plus offset, yyyy/MM/dd; never today. */
    public static String day(int offset) {
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, (today >= 14 && today <= 16 ? 25 : 15) + offset);
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(c.getTime());
    }

    public static Plate plate(int food, double grams, String date, String time, String type) {
        Plate plate = new Plate(db().getFoodsById(food, DBHelper.SYSTEM_FOOD), grams, date, time, type);
        db().addPlate(plate);
        return plate;
    }

    public static void eaten(int food, double grams, String date, String time, String type) {
        List<History> list = new ArrayList<>();
        list.add(new History(new Plate(db().getFoodsById(food, DBHelper.SYSTEM_FOOD), grams, date, time, type)));
        db().addHistoryList(list);
    }

    /** Touches a tab of the main screen and returns that tab's fragment. */
    public static <T extends Fragment> T tab(MainActivity main, int navId, Class<T> type) {
        main.findViewById(navId).performClick();
        AppHost.idle(1000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getName());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown texts of a list row, joined by "|". */
    public static String row(View row) {
        List<String> texts = new ArrayList<>();
        texts(row, texts);
        return String.join("|", texts);
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The rows a list shows, as row() texts; none while the list is hidden. */
    public static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            rows.add(row(list.getChildAt(i)));
        }
        return rows;
    }

    /** The ring's progress and the kcal in its middle. */
    public static String ring(View root) {
        View ring = root.findViewById(R.id.progressBar);
        return ReflectionHelpers.getField(ring, "progress") + "% " + ReflectionHelpers.getField(ring, "mTextVlue");
    }

    /** Dates with records are bold in the calendar. */
    public static boolean bold(TextView cell) {
        return cell.getTypeface() != null && cell.getTypeface().getStyle() == Typeface.BOLD;
    }

    /** The main screen's plate badge, or null when it is hidden. */
    public static String badge(MainActivity main) {
        View badge = ReflectionHelpers.getField(main, "buyNumView");
        return badge.getParent() == null ? null : ((TextView) badge).getText().toString();
    }
}
