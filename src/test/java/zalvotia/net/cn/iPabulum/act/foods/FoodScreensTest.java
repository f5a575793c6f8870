/*
 * Drives the food screens under Robolectric the way a user would, starting from Home through
 * AppHost and checking screens, lists and the database after each tap. Most tests reach
 * FoodsActivity through foods() and open each following screen with AppHost.next, which asserts
 * that the tap started exactly that screen. Two tests use AppHost.BackStack instead, so a screen
 * already in the stack comes forward again and the test can assert it is the same instance. The
 * helpers read list rows straight from adapters and tap rows through performItemClick, so a row
 * need not be laid out. The field main holds Home, where a picked food's name lands on the
 * choose-food button.
 */
package zalvotia.net.cn.iPabulum.act.foods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.foods.activity.AddCustomActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.ComparedInfoActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodInfoActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodsActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.FoodsCategoryActivity;
import zalvotia.net.cn.iPabulum.act.foods.activity.SearchActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;
import zalvotia.net.cn.iPabulum.view.MyTextLine;
import zalvotia.net.cn.iPabulum.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The food screens as a user reaches them: Home's choose-food button opens FoodsActivity, Home's
 * compare entry opens ComparedInfoActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodScreensTest {

    /**
     * Listed in pager order: the test below asserts that clicking TABS[i] shows page i.
     */
    private static final int[] TABS = {R.id.rb_food_category, R.id.rb_food_favorite, R.id.rb_food_history,
            R.id.rb_food_custom};

    /**
     * Set by foods() and by the BackStack tests, so assertions can read Home's choose-food button
     * after a child screen sends a food back.
     */
    private MainActivity main;

    /** Home's choose-food button; the controller lets the test come back to the food screen. */
    private ActivityController<FoodsActivity> foods() {
        main = AppHost.startMain();
        main.findViewById(R.id.btn_choose_food).performClick();
        return AppHost.nextController(main, FoodsActivity.class);
    }

    /** The user comes back to this screen from the one over it. */
    private static <T extends Activity> T back(ActivityController<T> controller) {
        // Runs the callbacks a screen gets when the one over it closes, so any refresh done there
        // runs again; the idle lets work they post finish.
        controller.pause().stop().restart().start().resume();
        AppHost.idle(500);
        return controller.get();
    }

    /** Types text key by key, as the keyboard does, so input filters see each key. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
        // The idle lets text watchers and any filtering they post settle before the caller reads
        // the list.
        AppHost.idle(200);
    }

    /** The texts the list's adapter shows in the given text view of each row. */
    private static List<String> rows(AbsListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows come from getView with a null convert view, so every adapter position is read,
            // including positions not on screen.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static void tap(AbsListView list, int position) {
        // Passes the position as the row id too, so a listener reading either one gets the same
        // value.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Category grid, position of Fruits, then the food at the given row. */
    private static FoodInfoActivity openFruit(FoodsActivity foods, int row) {
        tap(foods.findViewById(R.id.lv_show_category), 5);
        FoodsCategoryActivity category = AppHost.next(foods, FoodsCategoryActivity.class);
        tap(category.findViewById(R.id.lv_show_foods_category), row);
        return AppHost.next(category, FoodInfoActivity.class);
    }

    @Test
    public void foodsScreenHasFourTabsSearchAndAdd() {
        FoodsActivity foods = foods().get();
        ViewPager pager = foods.findViewById(R.id.vp_foods_category);
        assertEquals(4, pager.getAdapter().getCount());
        // Going from the last tab down means the first click already moves the pager off its
        // starting page 0, so each check follows a real change; the inner loop checks that only
        // the clicked tab is checked.
        for (int i = TABS.length - 1; i >= 0; i--) {
            foods.findViewById(TABS[i]).performClick();
            AppHost.idle(200);
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < TABS.length; j++) {
                assertEquals(i == j, ((MyTextLine) foods.findViewById(TABS[j])).isChecked());
            }
        }
        foods.findViewById(R.id.id_layout_foods_search).performClick();
        AppHost.next(foods, SearchActivity.class);
        foods.findViewById(R.id.img_title_right).performClick();
        // The add button must open AddCustomActivity titled for adding, not for updating.
        assertEquals(foods.getString(R.string.add_custom_food), text(AppHost.next(foods, AddCustomActivity.class),
                R.id.tv_title_middle));
    }

    @Test
    public void categoryOpensItsFoodsSortedWithLetterIndexAndFilter() {
        FoodsActivity foods = foods().get();
        AbsListView grid = foods.findViewById(R.id.lv_show_category);
        List<String> names = rows(grid, R.id.tv_show_name);
        // The grid shows the category names in the resource array's order, so index 5 in openFruit
        // lines up with Fruits in that array.
        assertEquals(Arrays.asList(foods.getResources().getStringArray(R.array.arr_foods_category)), names);
        tap(grid, 5);
        FoodsCategoryActivity category = AppHost.next(foods, FoodsCategoryActivity.class);
        assertEquals("Fruits", text(category, R.id.tv_title_middle));
        AbsListView list = category.findViewById(R.id.lv_show_foods_category);
        assertEquals(Arrays.asList("Apples, raw, with skin", "Bananas, raw", "Oranges, raw, all commercial varieties"),
                rows(list, R.id.title));
        // The catalog column carries each title's first letter: Apples gives A, Bananas B and
        // Oranges O.
        assertEquals(Arrays.asList("A", "B", "O"), rows(list, R.id.catalog));
        assertEquals(View.VISIBLE, category.findViewById(R.id.sidrbar).getVisibility());

        EditText filter = category.findViewById(R.id.filter_edit);
        // "Ban" keeps only the title that contains it; clearing the field brings back all three
        // rows.
        type(filter, "Ban");
        assertEquals(Collections.singletonList("Bananas, raw"), rows(list, R.id.title));
        filter.setText("");
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void chineseCategoryReadsTheShiftedCodeAndFiltersByPinyin() {
        // Stored before foods() starts Home, so the food screens read the Chinese data; prepare is
        // called here only to get the application that SPUtils writes to.
        SPUtils.put(AppHost.prepare(), LanguageUtils.SELECTLANGUAGE, DBHelper.LANGUAGE_ZH);
        FoodsActivity foods = foods().get();
        tap(foods.findViewById(R.id.lv_show_category), 5);
        FoodsCategoryActivity category = AppHost.next(foods, FoodsCategoryActivity.class);
        AbsListView list = category.findViewById(R.id.lv_show_foods_category);
        // The same three fruits in Chinese come in pinyin order: cheng, pingguo, xiangjiao.
        assertEquals(Arrays.asList("橙", "苹果", "香蕉"), rows(list, R.id.title));
        type(category.findViewById(R.id.filter_edit), "ping");
        // Latin letters match the pinyin of the Chinese names: "ping" keeps only pingguo.
        assertEquals(Collections.singletonList("苹果"), rows(list, R.id.title));
    }

    @Test
    public void searchListsMatchesDropsRefusedKeysAndOffersAdd() {
        FoodsActivity foods = foods().get();
        // Added before the search, so one query has to find both a system food and a custom one.
        DBHelper.getInstance(foods).addCustomFood(custom("Apple pie"));
        foods.findViewById(R.id.id_layout_foods_search).performClick();
        SearchActivity search = AppHost.next(foods, SearchActivity.class);
        EditText field = search.findViewById(R.id.et_search_food);
        AbsListView list = search.findViewById(R.id.lv_search_food);
        // Typed key by key, '!' and '(' are refused as they come, leaving "Apple"; the system
        // match comes before the custom "Apple pie".
        type(field, "Ap!pl(e");
        assertEquals("Apple", field.getText().toString());
        assertEquals(Arrays.asList("Apples, raw, with skin", "Apple pie"), rows(list, R.id.tv_show_name));
        assertEquals(View.GONE, search.findViewById(R.id.tv_search_food_no_data_hint).getVisibility());

        // Appended to "Apple" this gives "Applezz", which nothing matches, so the list hides and
        // the no-data hint shows with its add link.
        type(field, "zz");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_search_food_no_data_hint).getVisibility());
        search.findViewById(R.id.tv_search_food_no_data_add).performClick();
        AppHost.next(search, AddCustomActivity.class);
    }

    @Test
    public void foodInfoShowsNutrientsKeepsFavoriteAndRecentAndHandsTheFoodToHome() {
        FoodsActivity foods = foods().get();
        DBHelper db = DBHelper.getInstance(foods);
        // Row 0 of Fruits is the apple, food id 9003 in the system table.
        FoodInfoActivity info = openFruit(foods, 0);
        assertEquals("Apples, raw, with skin", text(info, R.id.tv_food_name));
        AbsListView nutrients = info.findViewById(R.id.lv_show_food_param);
        // A food page lists 24 nutrients; the first value is energy, 52.0 kcal per 100 g for the
        // apple.
        assertEquals(24, nutrients.getAdapter().getCount());
        assertEquals("52.0", rows(nutrients, R.id.tv_food_param_value).get(0));
        // The custom-food controls stay hidden for a system food.
        assertEquals(View.GONE, info.findViewById(R.id.ll_custom_param).getVisibility());
        // A system food with sound values is only read, never written to the custom table.
        assertTrue(db.getAllCustomFoods().isEmpty());
        // Opening the page adds the food to the recent list straight away.
        assertEquals(9003, (int) db.getRecentList(0).get(0).getFoodId());

        Foods apple = db.getFoodsById(9003, DBHelper.SYSTEM_FOOD);
        CheckBox favorite = info.findViewById(R.id.cb_add_favorite);
        // Three clicks go on, off and on again, so the apple ends up a favorite, which the checked
        // box on reopening confirms.
        favorite.performClick();
        assertTrue(db.isAddedFavorite(apple));
        favorite.performClick();
        assertFalse(db.isAddedFavorite(apple));
        favorite.performClick();

        // The title's right button starts Home, finishes this page and hands the food over, so
        // Home's button shows the apple's name.
        info.findViewById(R.id.img_title_right).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        AppHost.idle(500);
        assertTrue(info.isFinishing());
        assertEquals("Apples, raw, with skin", text(main, R.id.btn_choose_food));

        // Opened again, the box shows the stored favorite and the view counts once more.
        info = openFruit(foods, 0);
        assertTrue(((CheckBox) info.findViewById(R.id.cb_add_favorite)).isChecked());
        assertEquals(2, (int) db.getRecentList(0).get(0).getCount());
    }

    @Test
    public void favoriteAndRecentTabsListWhatTheUserMarkedAndViewed() {
        ActivityController<FoodsActivity> controller = foods();
        FoodsActivity foods = controller.get();
        // Bananas (row 1) is marked favorite; Oranges (row 2) is only viewed, twice.
        openFruit(foods, 1).findViewById(R.id.cb_add_favorite).performClick();
        openFruit(foods, 2);
        openFruit(foods, 2);
        // Coming back refreshes the tabs, so the favorite tab lists only Bananas and the recent
        // tab lists Oranges, viewed last and twice, above Bananas, both typed Fruits.
        foods = back(controller);
        foods.findViewById(R.id.rb_food_favorite).performClick();
        AppHost.idle(200);
        assertEquals(Collections.singletonList("Bananas, raw"),
                rows(foods.findViewById(R.id.lv_show_favorite_foods), R.id.tv_show_name));
        assertEquals(View.GONE, foods.findViewById(R.id.tv_no_favorite).getVisibility());
        foods.findViewById(R.id.rb_food_history).performClick();
        AppHost.idle(200);
        AbsListView recent = foods.findViewById(R.id.lv_show_recent_foods);
        assertEquals(Arrays.asList("Oranges, raw, all commercial varieties", "Bananas, raw"),
                rows(recent, R.id.tv_show_name));
        assertEquals(Arrays.asList("Fruits", "Fruits"), rows(recent, R.id.tv_show_type));
    }

    @Test
    public void customFoodIsAddedEditedAndDeletedEverywhere() {
        ActivityController<FoodsActivity> controller = foods();
        FoodsActivity foods = controller.get();
        DBHelper db = DBHelper.getInstance(foods);
        foods.findViewById(R.id.img_title_right).performClick();
        AddCustomActivity add = AppHost.next(foods, AddCustomActivity.class);
        // Saving with no name shows a toast and leaves the screen open.
        add.findViewById(R.id.img_title_right).performClick();
        assertEquals(add.getString(R.string.pls_input_food_name), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        type(add.findViewById(R.id.et_food_name), "Cake");
        AbsListView params = add.findViewById(R.id.lv_show_add_param);
        // Three param rows are laid out when adding; the first one's value field takes the energy,
        // 300, which the food page later shows as 300.0.
        assertEquals(3, params.getChildCount());
        ((EditText) params.getChildAt(0).findViewById(R.id.et_custom_param_value)).setText("300");
        add.findViewById(R.id.img_title_right).performClick();
        assertTrue(add.isFinishing());

        foods = back(controller);
        foods.findViewById(R.id.rb_food_custom).performClick();
        AppHost.idle(200);
        // The custom tab's own add entry opens the same add screen as the title button.
        foods.findViewById(R.id.ll_add_custom_food).performClick();
        add = AppHost.next(foods, AddCustomActivity.class);
        type(add.findViewById(R.id.et_food_name), "Cake");
        add.findViewById(R.id.img_title_right).performClick();
        // A second custom food named "Cake" is refused with the is_added toast, so the table still
        // holds one row.
        assertEquals(add.getString(R.string.is_added), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing()); // the name can be changed, nothing typed is lost
        assertEquals(1, db.getAllCustomFoods().size());

        foods = back(controller);
        AbsListView customList = foods.findViewById(R.id.lv_show_custom_foods);
        assertEquals(Collections.singletonList("Cake"), rows(customList, R.id.tv_show_name));
        tap(customList, 0);
        FoodInfoActivity info = AppHost.next(foods, FoodInfoActivity.class);
        assertEquals("300.0", rows(info.findViewById(R.id.lv_show_food_param), R.id.tv_food_param_value).get(0));
        // The favorite and the hand-over to Home give the delete below links in two other lists
        // and on Home's button to clear.
        info.findViewById(R.id.cb_add_favorite).performClick();
        info.findViewById(R.id.img_title_right).performClick();
        AppHost.idle(500);
        assertEquals("Cake", text(main, R.id.btn_choose_food));

        tap(customList, 0);
        info = AppHost.next(foods, FoodInfoActivity.class);
        info.findViewById(R.id.btn_delete_food).performClick();
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        // The delete warning uses the second title of the dialog_title array.
        assertEquals(foods.getResources().getStringArray(R.array.dialog_title)[1],
                ((TextView) warning.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirming the warning deletes the custom food together with its favorite and recent
        // rows, finishes the page and resets Home's button to its prompt.
        warning.findViewById(R.id.btn_query).performClick();
        AppHost.idle(500);
        assertTrue(info.isFinishing());
        assertTrue(db.getAllCustomFoods().isEmpty());
        assertTrue(db.getFavoriteFoods().isEmpty());
        assertTrue(db.getRecentList(0).isEmpty());
        assertEquals(main.getString(R.string.pls_choose_food), text(main, R.id.btn_choose_food));
        back(controller);
        // The empty-list hint shows again and the adapter held from before is now empty.
        assertEquals(View.VISIBLE, foods.findViewById(R.id.tv_no_custom).getVisibility());
        assertEquals(0, customList.getAdapter().getCount());
    }

    @Test
    public void editedCustomFoodShowsOnTheFoodsScreenBelow() throws Exception {
        // BackStack keeps the real stack, so opening a screen that is already in it can bring that
        // same instance forward instead of building a new one.
        AppHost.BackStack stack = new AppHost.BackStack(AppHost.startMainController());
        main = (MainActivity) stack.top();
        DBHelper db = DBHelper.getInstance(main);
        Foods cake = custom("Cake");
        cake.setEnergy(300);
        // The cake is stored before the foods screen opens, so it shows in the custom tab on its
        // own.
        db.addCustomFood(cake);
        main.findViewById(R.id.btn_choose_food).performClick();
        FoodsActivity foods = stack.next(FoodsActivity.class);
        foods.findViewById(R.id.rb_food_custom).performClick();
        AppHost.idle(200);
        AbsListView customList = foods.findViewById(R.id.lv_show_custom_foods);
        tap(customList, 0);
        stack.next(FoodInfoActivity.class).findViewById(R.id.btn_edit_food).performClick();
        AddCustomActivity edit = stack.next(AddCustomActivity.class);
        assertEquals(edit.getString(R.string.update_custom_food), text(edit, R.id.tv_title_middle));
        assertEquals("Cake", text(edit, R.id.et_food_name));
        AbsListView params = edit.findViewById(R.id.lv_show_add_param);
        // In edit mode all 24 nutrients are listed, the first holding the stored energy 300.
        assertEquals(24, params.getAdapter().getCount());
        EditText energy = params.getChildAt(0).findViewById(R.id.et_custom_param_value);
        assertEquals("300", energy.getText().toString());
        energy.setText("250");
        ((EditText) edit.findViewById(R.id.et_food_name)).setText("Cheesecake");
        edit.findViewById(R.id.img_title_right).performClick();

        // assertSame holds only when the FoodsActivity already in the stack came forward and the
        // screens above it finished; the held customList then already shows the new name.
        assertSame(foods, stack.next(FoodsActivity.class));
        assertEquals(Collections.singletonList("Cheesecake"), rows(customList, R.id.tv_show_name));
        db.clearCustomFoods();
        // The saved row carries the edited energy, 250, and there is still exactly one custom
        // food: editing replaced the row rather than adding one.
        assertEquals(250, (int) db.getAllCustomFoods().get(0).getEnergy());
        assertEquals(1, db.getAllCustomFoods().size());
        // Back on the foods screen returns to the same Home instance.
        assertSame(main, stack.back());
    }

    @Test
    public void compareFillsBothSidesScalesByWeightClearsAndSavesTheImage() throws Exception {
        AppHost.BackStack stack = new AppHost.BackStack(AppHost.startMainController());
        main = (MainActivity) stack.top();
        main.findViewById(R.id.ll_compared).performClick();
        ComparedInfoActivity compare = stack.next(ComparedInfoActivity.class);
        // With neither side filled, the compare screen shows its tips.
        assertEquals(View.VISIBLE, compare.findViewById(R.id.tv_compared_food_tips).getVisibility());

        // Side one is filled by browsing (Fruits, row 0) and side two by searching "Banana"; each
        // hand-over brings the same compare screen forward.
        compare.findViewById(R.id.img_compared_one).performClick();
        tap(stack.next(FoodsActivity.class).findViewById(R.id.lv_show_category), 5);
        tap(stack.next(FoodsCategoryActivity.class).findViewById(R.id.lv_show_foods_category), 0);
        stack.next(FoodInfoActivity.class).findViewById(R.id.img_title_right).performClick();
        assertSame(compare, stack.next(ComparedInfoActivity.class));
        compare.findViewById(R.id.img_compared_two).performClick();
        stack.next(FoodsActivity.class).findViewById(R.id.id_layout_foods_search).performClick();
        SearchActivity search = stack.next(SearchActivity.class);
        type(search.findViewById(R.id.et_search_food), "Banana");
        tap(search.findViewById(R.id.lv_search_food), 0);
        stack.next(FoodInfoActivity.class).findViewById(R.id.img_title_right).performClick();
        assertSame(compare, stack.next(ComparedInfoActivity.class));
        assertEquals("Apples, raw, with skin", text(compare, R.id.tv_compared_one_name));
        assertEquals("Bananas, raw", text(compare, R.id.tv_compared_two_name));
        // Home's choice stays as it was: the pick was made for the compare screen.
        assertEquals(main.getString(R.string.pls_choose_food), text(main, R.id.btn_choose_food));

        compare.findViewById(R.id.tv_food_weight).performClick();
        PopupWindow weight = shadowOf(compare.getApplication()).getLatestPopupWindow();
        ((WheelView) weight.getContentView().findViewById(R.id.wv_change_height)).setCurrentItem(1);
        weight.getContentView().findViewById(R.id.btn_query).performClick();
        AppHost.idle(500);
        assertEquals("200g", text(compare, R.id.tv_food_weight));
        RecyclerView rows = compare.findViewById(R.id.rv_compared_data);
        int red = ContextCompat.getColor(compare, R.color.red_theme);
        int black = ContextCompat.getColor(compare, R.color.black);
        // Energy 52 and 89 kcal per 100 g; carotene 27 and 26; vitamin A 3 and 3.
        assertRow(rows, 0, "104.0", black, "178.0", red);
        assertRow(rows, 6, "54.0", red, "52.0", black);
        assertRow(rows, 5, "6.0", black, "6.0", black);

        // At 1000 g each name keeps its side of the wider weight text.
        compare.findViewById(R.id.tv_food_weight).performClick();
        weight = shadowOf(compare.getApplication()).getLatestPopupWindow();
        ((WheelView) weight.getContentView().findViewById(R.id.wv_change_height)).setCurrentItem(9);
        weight.getContentView().findViewById(R.id.btn_query).performClick();
        AppHost.idle(500);
        View weightText = compare.findViewById(R.id.tv_food_weight);
        View one = compare.findViewById(R.id.tv_compared_one_name);
        View two = compare.findViewById(R.id.tv_compared_two_name);
        assertEquals("1000g", text(compare, R.id.tv_food_weight));
        // The names must sit left and right of the weight text, the second within the top area's
        // width.
        assertTrue(one.getLeft() >= 0 && one.getRight() <= weightText.getLeft());
        assertTrue(two.getLeft() >= weightText.getRight()
                && two.getRight() <= compare.findViewById(R.id.cl_compared_share_top).getWidth());

        compare.findViewById(R.id.img_title_right).performClick();
        PopupWindow share = shadowOf(compare.getApplication()).getLatestPopupWindow();
        // The download entry of the share popup writes share_image.png to the external cache
        // directory and shows the save_success toast.
        share.getContentView().findViewById(R.id.img_share_download).performClick();
        AppHost.idle(500);
        assertEquals(compare.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(compare.getExternalCacheDir(), "share_image.png").length() > 0);

        // Clearing side one brings back its prompt and hides its delete button; energy row 0 then
        // has an empty first value and 89 × 10 = 890.0 in black, since there is nothing left to
        // compare it with.
        compare.findViewById(R.id.img_compared_one_delete).performClick();
        AppHost.idle(500);
        assertEquals(compare.getString(R.string.compared_food_name_one), text(compare, R.id.tv_compared_one_name));
        assertEquals(View.GONE, compare.findViewById(R.id.img_compared_one_delete).getVisibility());
        assertRow(rows, 0, "", black, "890.0", black);
        assertSame(main, stack.back());
    }

    private static void assertRow(RecyclerView rows, int position, String one, int oneColor, String two, int twoColor) {
        // Scrolling and idling make the RecyclerView bind the row;
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        rows.scrollToPosition(position);
        AppHost.idle(100);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        TextView first = row.findViewById(R.id.tv_item_food_compared_quantity_one);
        TextView second = row.findViewById(R.id.tv_item_food_compared_quantity_two);
        assertEquals(one, first.getText().toString());
        assertEquals(two, second.getText().toString());
        assertEquals(oneColor, first.getCurrentTextColor());
        assertEquals(twoColor, second.getCurrentTextColor());
    }

    /**
     * A food with only a name set; each test sets any other values it needs, such as energy.
     */
    private static Foods custom(String name) {
        Foods food = new Foods();
        food.setName(name);
        return food;
    }
}
