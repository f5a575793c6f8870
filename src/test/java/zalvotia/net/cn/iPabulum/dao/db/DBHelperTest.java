/*
 * Exercises DBHelper on the database the app prepares at start, through AppHost.prepare. The tests
 * check that food lookups follow the current language id, that custom foods are added once per
 * name, updated, and deleted together with their favorite and recent rows, that favorites tell
 * foods apart by id and database type, and that the recent list is capped at 100 and ordered by
 * views. Each test gets the helper in setUp and switches the language itself. The assertions rest
 * on fixed rows of that database, such as food 9003 being the apple.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.entity.FavoriteFoods;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.entity.Recent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * DBHelper after the app's start, on the foods.db copied from the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private DBHelper helper;

    @Before
    public void setUp() {
        helper = DBHelper.getInstance(AppHost.prepare());
    }

    @Test
    public void foodsComeFromTheTableOfTheCurrentLanguage() {
        // Before any setLanguageId, the lookup returns only the English row.
        assertEquals(Collections.singletonList("Apples, raw, with skin"), names(helper.getFoodsListByName("apple")));

        helper.setLanguageId(DBHelper.LANGUAGE_DE);
        assertEquals(Collections.singletonList("Apfel"), names(helper.getFoodsListByName("Apfel")));
        // No German name contains "apple", so an empty result shows that rows of other languages
        // are not mixed in.
        assertTrue(helper.getFoodsListByName("apple").isEmpty());
        assertEquals("Apfel", helper.getFoodsById(9003, DBHelper.SYSTEM_FOOD).getName());
        // Exactly three names, sorted, for these arguments in the German table.
        assertEquals(Arrays.asList("Apfel", "Banane", "Orange"), names(helper.getFoodsList(1, 600)));

        // Simplified Chinese reads the FOODS rows of its LANGUAGE only.
        helper.setLanguageId(DBHelper.LANGUAGE_ZH);
        assertEquals(Arrays.asList("橙", "苹果", "香蕉"), names(helper.getFoodsList(1, 6)));
    }

    @Test
    public void customFoodIsAddedOnceAndDeletedWithItsFavoriteAndRecentRows() {
        helper.setLanguageId(DBHelper.LANGUAGE_DE);
        Foods cake = new Foods();
        cake.setName("Apfelkuchen");
        cake.setCategory(600);
        helper.addCustomFood(cake);
        Foods sameName = new Foods();
        sameName.setName("Apfelkuchen");
        // The second food has the same name and no category, and it adds no row: the assertion
        // below finds a single custom food.
        helper.addCustomFood(sameName);

        List<Foods> custom = helper.getAllCustomFoods();
        assertEquals(1, custom.size());
        Foods stored = custom.get(0);
        assertEquals(DBHelper.CUSTOM_FOOD, helper.getDbType(stored));
        // The stored row takes the language that was current when it was added.
        assertEquals(DBHelper.LANGUAGE_DE, (int) stored.getLanguage());
        // A name search now returns both the system apple and the custom cake, in that order.
        assertEquals(Arrays.asList("Apfel", "Apfelkuchen"), names(helper.getFoodsListByName("Apfel")));

        stored.setEnergy(265);
        helper.updateCustomFoods(stored);
        helper.clearCustomFoods();
        int id = stored.getId().intValue();
        // The energy is read back by id after clearCustomFoods, so the test checks what
        // getFoodsById returns then, not the changed object in hand.
        assertEquals(265, (int) helper.getFoodsById(id, DBHelper.CUSTOM_FOOD).getEnergy());

        Foods apple = helper.getFoodsById(9003, DBHelper.SYSTEM_FOOD);
        helper.addFavoriteFood(stored);
        helper.addFavoriteFood(apple);
        helper.addRecentFoods(apple);
        helper.addRecentFoods(stored);
        helper.addRecentFoods(stored);
        // The cake was viewed twice and the apple once, so getRecentList(1) returns the cake
        // alone, with count 2.
        assertEquals(2, (int) helper.getRecentList(1).get(0).getCount());

        // Deleting the custom food also removes its favorite and its recent row, while the apple's
        // SYSTEM_FOOD rows remain; getRecentList(0) returns the whole list, as the hundred-entry
        // test also shows.
        helper.deleteCustomFoods(stored);
        assertTrue(helper.getAllCustomFoods().isEmpty());
        List<FavoriteFoods> favorites = helper.getFavoriteFoods();
        assertEquals(1, favorites.size());
        assertEquals(DBHelper.SYSTEM_FOOD, (int) favorites.get(0).getDbType());
        List<Recent> recent = helper.getRecentList(0);
        assertEquals(1, recent.size());
        assertEquals(9003, (int) recent.get(0).getFoodId());
    }

    @Test
    public void favoritesAreKeyedByFoodIdAndType() {
        // The Chinese table's ids start at 1, as the custom foods' ids do.
        helper.setLanguageId(DBHelper.LANGUAGE_ZH);
        // addCustomFood sets the new id on the object. Rice and the cake then share id 1, so only
        // the type keeps their favorites apart: adding rice twice stores it once, and deleting
        // rice leaves the cake marked.
        Foods rice = helper.getFoodsById(1, DBHelper.SYSTEM_FOOD);
        Foods riceCake = new Foods();
        riceCake.setName("年糕");
        helper.addCustomFood(riceCake);
        assertEquals(rice.getId(), riceCake.getId());

        helper.addFavoriteFood(rice);
        helper.addFavoriteFood(rice);
        helper.addFavoriteFood(riceCake);
        assertEquals(2, helper.getFavoriteFoods().size());
        helper.deleteFavoriteFoods(rice);
        assertFalse(helper.isAddedFavorite(rice));
        assertTrue(helper.isAddedFavorite(riceCake));
    }

    @Test
    public void recentKeepsTheHundredMostViewedMostViewedFirst() {
        // 101 foods are viewed once each and food 50 twice. The 100-entry cap drops food 1, the
        // least viewed and oldest. Among equal counts the newest comes first, giving a top three
        // of 50 (count 2), 101, 100, and food 2 last.
        for (long id = 1; id <= 101; id++) {
            Foods food = new Foods();
            food.setId(id);
            food.setCategory(600);
            helper.addRecentFoods(food);
            if (id == 50) {
                helper.addRecentFoods(food);
            }
        }
        List<Recent> all = helper.getRecentList(0);
        assertEquals(100, all.size());
        // The least viewed and oldest, food 1, made room for food 101.
        assertEquals(2, (int) all.get(all.size() - 1).getFoodId());
        List<Integer> top = new ArrayList<>();
        for (Recent recent : helper.getRecentList(3)) {
            top.add(recent.getFoodId());
        }
        assertEquals(Arrays.asList(50, 101, 100), top);
    }

    /**
     * Keeps the list order, so the assertions check the order as well as the names.
     */
    private static List<String> names(List<Foods> foods) {
        List<String> names = new ArrayList<>();
        for (Foods food : foods) {
            names.add(food.getName());
        }
        return names;
    }
}
