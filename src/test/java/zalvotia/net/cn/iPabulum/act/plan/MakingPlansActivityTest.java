/*
 * Walks the plan flow in simplified Chinese from the Settings tab. It goes from the current-weight
 * ruler through goal, goal weight and weeks to the evaluation report. startSettings seeds the
 * profile in SharedPreferences before MainActivity starts. Each test checks the prompts and
 * computed figures on every screen. start() then presses the report's start button and checks that
 * every plan screen finished, that the end date and targets were stored, and that Settings shows
 * them.
 */
package zalvotia.net.cn.iPabulum.act.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.utils.AnalogDataTools;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

/**
 * The plan, made from Settings' plan row by a user of 170 cm, 31 years, sex 1, light labour, with
 * the app in simplified Chinese (the plan is offered in China only).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-xhdpi")
public class MakingPlansActivityTest {

    /**
     * Set by startSettings, then read again by start() and by the tests' preference checks.
     */
    private Application app;

    /**
     * weighUnit 0 shows weights in kg and 1 shows them in lb, as the two tests' ruler texts show.
     */
    private MainActivity startSettings(float kg, int weighUnit) {
        app = RuntimeEnvironment.getApplication();
        // Language 1 is the setting under which every checked text is Chinese.
        SPUtils.put(app, LanguageUtils.SELECTLANGUAGE, 1);
        SPUtils.put(app, Config.PERSONAL_HEIGHT, 170);
        SPUtils.put(app, Config.PERSONAL_WEIGH, kg);
        // A birth date 31 years and one month back gives age 31 on any day the test runs, with no
        // birthday falling on the run date.
        SPUtils.put(app, Config.PERSONAL_AGE, LocalDate.now().minusYears(31).minusMonths(1).toString());
        SPUtils.put(app, "WEIGH_UNIT", weighUnit);
        MainActivity main = AppHost.startMain();
        main.findViewById(R.id.img_setting).performClick();
        AppHost.idle(1000);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The ruler's selected value as shown above its ticks. */
    private static String ruler(Activity activity) {
        // Child 0 of the ruler is its value label.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.rulerViewNew)).getChildAt(0)).getText().toString();
    }

    /** Drags a ruler by whole ticks, to the right for more. */
    private static void drag(Activity activity, int ticks) {
        RecyclerView rv = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.rulerViewNew)).getChildAt(1);
        // The width of one tick is the gap between the left edges of the first two items, so the
        // list needs at least two laid-out items. A drag of -50 ticks moves 80.0 kg to 75.0 kg,
        // which makes a weight tick 0.1 kg. On the weeks screen one tick is a week.
        rv.scrollBy(ticks * (rv.getChildAt(1).getLeft() - rv.getChildAt(0).getLeft()), 0);
        AppHost.idle(500);
    }

    /** Walks the flow from the report's Start back to the main screen and checks what is kept. */
    private MainActivity start(EvaluationReportActivity report, Activity... planScreens) {
        // The report's start button returns to MainActivity.
        report.findViewById(R.id.bt_start_your_plan).performClick();
        MainActivity main = AppHost.next(report, MainActivity.class);
        assertTrue(report.isFinishing());
        // Each plan screen must be finishing, or Back would lead into a plan already made.
        for (Activity screen : planScreens) {
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
        main.findViewById(R.id.img_setting).performClick();
        AppHost.idle(1000);
        assertEquals("重新制定计划", text(main, R.id.tv_plan));
        // 70 days is the default ten weeks, so the stored and shown end date must be the date
        // AnalogDataTools formats for 70.
        assertEquals(AnalogDataTools.formatDate(70), SPUtils.get(app, Config.CURRENT_TIME, ""));
        assertEquals(AnalogDataTools.formatDate(70), text(main, R.id.tv_time_reach));
        return main;
    }

    @Test
    public void losePlanInKg() {
        MainActivity main = startSettings(80f, 0);
        // The plan row's text before any plan exists, against which start() checks the changed
        // text.
        assertEquals("未设置计划", text(main, R.id.tv_plan));
        main.findViewById(R.id.ll_plan).performClick();
        MakingPlansActivity weight = AppHost.next(main, MakingPlansActivity.class);
        assertEquals("80.0kg", ruler(weight));
        assertEquals("与您身高相符的健康体重：53~69kg", text(weight, R.id.tv_prompt));
        drag(weight, -50);
        assertEquals("75.0kg", ruler(weight));

        weight.findViewById(R.id.bt_next).performClick();
        MyGoalActivity goal = AppHost.next(weight, MyGoalActivity.class);
        assertEquals("推荐目标：减轻体重", text(goal, R.id.tv_prompt));
        goal.findViewById(R.id.button_next).performClick();
        GoalWeightActivity target = AppHost.next(goal, GoalWeightActivity.class);
        // The goal ruler starts at the upper end of the healthy range shown earlier for losing
        // weight.
        assertEquals("69.0kg", ruler(target));
        target.findViewById(R.id.bt_next).performClick();
        PlanningWeekActivity weeks = AppHost.next(target, PlanningWeekActivity.class);
        // (75 - 69) kg over 10 weeks is 0.6 kg a week.
        assertTrue(text(weeks, R.id.id_tv_week_hint).endsWith("共需70天。\n每周：减重 0.6kg"));
        drag(weeks, 2);
        // 12 weeks (84 days) give 6 / 12 = 0.5 kg.
        assertTrue(text(weeks, R.id.id_tv_week_hint).endsWith("共需84天。\n每周：减重 0.5kg"));
        // Dragging back restores 70 days, which start() expects.
        drag(weeks, -2);

        weeks.findViewById(R.id.bt_next).performClick();
        EvaluationReportActivity report = AppHost.next(weeks, EvaluationReportActivity.class);
        assertEquals("75.0kg", text(report, R.id.tv_weight));
        // 75 / 1.7² = 25.95, shown as 26.0.
        assertEquals("26.0", text(report, R.id.tv_bmi));
        assertEquals("2111", text(report, R.id.tv_rni_kcal));
        assertTrue(text(report, R.id.tv_weight_prompt).startsWith(
                "根据BMI，您的体重状况为“超重”。与您身高相符的健康体重为53.5~69.1kg，"));

        main = start(report, weight, goal, target, weeks);
        assertEquals(1, SPUtils.get(app, Config.MY_GOAL, -1));
        assertEquals(69f, (float) SPUtils.get(app, Config.TARGET_WEIGHT, 0f), 0.01f);
        assertEquals(75f, (float) SPUtils.get(app, Config.PERSONAL_WEIGH, 0f), 0.01f);
        // A 1 kcal tolerance allows for the stored float against the rounded shown value.
        assertEquals(2111f, (float) SPUtils.get(app, Config.RNI_CALORIES, 0f), 1f);
        assertEquals("75.0", text(main, R.id.tv_current_weight));
        assertEquals("减轻体重", text(main, R.id.tv_my_goal));
        assertEquals("69.0", text(main, R.id.tv_target_weight));
    }

    @Test
    public void gainPlanInLb() {
        MainActivity main = startSettings(50f, 1);
        main.findViewById(R.id.ll_plan).performClick();
        MakingPlansActivity weight = AppHost.next(main, MakingPlansActivity.class);
        // 50 kg is 110.23 lb, shown to one decimal.
        assertEquals("110.2lb", ruler(weight));
        assertEquals("与您身高相符的健康体重：118~152lb", text(weight, R.id.tv_prompt));

        weight.findViewById(R.id.bt_next).performClick();
        MyGoalActivity goal = AppHost.next(weight, MyGoalActivity.class);
        assertEquals("推荐目标：增加体重", text(goal, R.id.tv_prompt));
        goal.findViewById(R.id.button_next).performClick();
        GoalWeightActivity target = AppHost.next(goal, GoalWeightActivity.class);
        // The gain goal starts at the lower end of the healthy range.
        assertEquals("118.0lb", ruler(target));
        target.findViewById(R.id.bt_next).performClick();
        PlanningWeekActivity weeks = AppHost.next(target, PlanningWeekActivity.class);
        // (118 lb - 110.2 lb) / 10 weeks
        assertTrue(text(weeks, R.id.id_tv_week_hint).endsWith("共需70天。\n每周：增重 0.8lb"));

        weeks.findViewById(R.id.bt_next).performClick();
        EvaluationReportActivity report = AppHost.next(weeks, EvaluationReportActivity.class);
        assertEquals("110.2lb", text(report, R.id.tv_weight));
        // 50 / 1.7² = 17.30.
        assertEquals("17.3", text(report, R.id.tv_bmi));
        // The day's energy comes from the weight in kg (50 kg), whatever unit it is shown in.
        assertEquals("1781", text(report, R.id.tv_rni_kcal));
        assertTrue(text(report, R.id.tv_weight_prompt).startsWith(
                "根据BMI，您的体重状况为“偏瘦”。与您身高相符的健康体重为117.9~152.3lb，"));

        main = start(report, weight, goal, target, weeks);
        assertEquals(2, SPUtils.get(app, Config.MY_GOAL, -1));
        // 118 lb is stored in kg, as 118 / 2.2046 = 53.52.
        assertEquals(53.52f, (float) SPUtils.get(app, Config.TARGET_WEIGHT, 0f), 0.01f);
        // The stored weight is converted back from the shown 110.2 lb, so it is 49.99 rather than
        // 50.
        assertEquals(49.99f, (float) SPUtils.get(app, Config.PERSONAL_WEIGH, 0f), 0.01f);
        assertEquals(1781f, (float) SPUtils.get(app, Config.RNI_CALORIES, 0f), 1f);
        assertEquals("110.2", text(main, R.id.tv_current_weight));
        assertEquals("增加体重", text(main, R.id.tv_my_goal));
        assertEquals("118.0", text(main, R.id.tv_target_weight));
        // The unit label follows the lb setting.
        assertEquals("(lb)", text(main, R.id.tv_target_weight_unit));
    }
}
