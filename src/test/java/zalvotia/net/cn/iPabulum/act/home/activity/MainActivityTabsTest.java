package zalvotia.net.cn.iPabulum.act.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.user.activity.WelcomeActivityTest;
import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.entity.Plate;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.view.BadgeView;
import zalvotia.net.cn.iPabulum.view.MyImageTextView;

/**
 * A returning user's main screen: its four tabs, the plate badge, and the scale link that follows
 * the app into the background and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    private static final int[] NAV = {R.id.img_home_page, R.id.img_plat, R.id.img_history, R.id.img_setting};
    private static final String[] TITLES = {"iPabulum", "Plate", "History", "Settings"};

    /** The tab the pager shows, checked against the bottom bar and the title. */
    private static void assertTab(MainActivity main, int tab) {
        assertEquals(tab, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        for (int i = 0; i < NAV.length; i++) {
            assertEquals("nav " + i, i == tab, ((MyImageTextView) main.findViewById(NAV[i])).isSelectOk());
        }
        assertEquals(TITLES[tab], main.tv_title_middle.getText().toString());
    }

    @Test
    public void returningUserLandsOnTheHomeTabWithTodaysPlateOnTheBadge() throws Exception {
        Application app = WelcomeActivityTest.offline();
        DBHelper db = DBHelper.getInstance(app);
        db.addPlate(new Plate(db.getFoodsListByName("apple").get(0), 150, HandleDatas.getCurrentDate(),
                "08:00", "0"));
        MainActivity main = AppHost.startMain();
        assertTab(main, 0);
        assertTrue(main.findViewById(R.id.btn_choose_food).isShown());

        // The badge is drawn in the bottom bar's overlay, out of findViewById's reach.
        Field field = MainActivity.class.getDeclaredField("buyNumView");
        field.setAccessible(true);
        BadgeView badge = (BadgeView) field.get(main);
        assertNotNull(badge.getParent());
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void bottomBarAndSwipesSwitchTheTabs() {
        WelcomeActivityTest.offline();
        MainActivity main = AppHost.startMain();
        for (int tab : new int[]{1, 3, 2, 0}) {
            main.findViewById(NAV[tab]).performClick();
            AppHost.idle(500);
            assertTab(main, tab);
        }
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        swipe(pager, 0.9f, 0.1f);
        assertTab(main, 1);
        swipe(pager, 0.9f, 0.1f);
        assertTab(main, 2);
        swipe(pager, 0.1f, 0.9f);
        assertTab(main, 1);
    }

    /**
     * A finger drawn across the pager, from and to the given fractions of its width. First the pager
     * ends the scroll left running by the last switch, as the frames that Robolectric does not draw
     * would (their computeScroll calls).
     */
    private static void swipe(ViewPager pager, float from, float to) {
        pager.computeScroll();
        pager.computeScroll();
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        int w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from * w, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    (from + (to - from) * i / 10) * w, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to * w, y, 0));
        AppHost.idle(1000);
    }
}
