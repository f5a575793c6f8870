/*
 * Picks a language in settings and follows the restart it causes. The choice is saved under
 * SELECTLANGUAGE, and the app restarts in a cleared task with a German locale. Settings then show
 * German names, and system foods, whether looked up by id or browsed by category, come from the
 * German table.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalvotia.net.cn.iPabulum.act.user.activity.PersonalActivityTest.text;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodsActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodsCategoryActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.user.fragment.SettingsTab;
import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LanguageActivityTest {

    @Test
    public void aPickedLanguageRestartsTheAppInItAndFoodsComeFromItsTable() {
        MainActivity main = SettingsTab.open();
        // Food 9003 reads as the apple before the switch.
        assertEquals("Apples, raw, with skin", DBHelper.getInstance(main).getFoodsById(9003, DBHelper.SYSTEM_FOOD).getName());
        LanguageActivity language = SettingsTab.row(main, R.id.ll_language, LanguageActivity.class);
        assertEquals("Language", text(language, R.id.tv_title_middle));
        assertNotNull(((ImageView) language.findViewById(R.id.ib_title_left)).getDrawable()); // back
        RecyclerView list = language.findViewById(R.id.recyclerView);
        // There are fifteen languages. Scrolling to 13 and idling lays that row out, since the
        // RecyclerView only holds holders for rows it has laid out.
        assertEquals(15, list.getAdapter().getItemCount());
        list.scrollToPosition(13);
        AppHost.idle(100);
        list.findViewHolderForAdapterPosition(13).itemView.findViewById(R.id.tv_language).performClick();
        // The tapped position is stored as the language index, and the screen finishes.
        assertEquals(13, SPUtils.get(language, LanguageUtils.SELECTLANGUAGE, 0));
        assertTrue(language.isFinishing());
        Intent restart = shadowOf(language).peekNextStartedActivity();
        // NEW_TASK with CLEAR_TASK drops every old screen, so the next one starts fresh in the new
        // locale.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        MainActivity german = AppHost.next(language, MainActivity.class);
        assertEquals("de", german.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The same id now reads the German name, so the food table follows the language.
        assertEquals("Apfel", DBHelper.getInstance(german).getFoodsById(9003, DBHelper.SYSTEM_FOOD).getName());
        german.findViewById(R.id.img_setting).performClick();
        AppHost.idle(500);
        assertEquals("Deutsch", text(SettingsTab.view(german), R.id.tv_language));
        // The first child of the language row is its label.
        TextView label = (TextView) ((ViewGroup) SettingsTab.view(german).findViewById(R.id.ll_language)).getChildAt(0);
        assertEquals("Sprache", label.getText().toString());

        german.findViewById(R.id.img_home_page).performClick();
        AppHost.idle(500);
        german.findViewById(R.id.btn_choose_food).performClick();
        FoodsActivity foods = AppHost.next(german, FoodsActivity.class);
        AbsListView grid = foods.findViewById(R.id.lv_show_category);
        // Cell 5 is built straight from the adapter without layout; it is the fruit category.
        View fruits = grid.getAdapter().getView(5, null, grid);
        assertEquals("Obst", ((TextView) fruits.findViewById(R.id.tv_show_name)).getText().toString());
        // Tapping the cell opens FoodsCategoryActivity, whose first row is the German apple.
        grid.performItemClick(fruits, 5, 5);
        AbsListView fruitList = AppHost.next(foods, FoodsCategoryActivity.class).findViewById(R.id.lv_show_foods_category);
        assertEquals("Apfel", ((TextView) fruitList.getAdapter().getView(0, null, fruitList).findViewById(R.id.title)).getText().toString());
    }
}
