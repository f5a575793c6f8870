/*
 * Reads food rows from the ItalyFOODS table through greenDAO and hands them back as Foods
 * entities. The first getInstance call creates one shared helper, which pulls the Italian food DAO
 * out of the application's DAO session. All later queries run against that DAO. getFoodsList,
 * getFoodsListByName, getFoodsById and getFoods build greenDAO queries. getFoodsListByNameSql
 * issues raw SQL and maps cursor columns onto Foods itself, while getFoods puts results back into
 * the order of the requested ids.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.ItalyFoodsDao;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelperIt extends BaseDBHelper {
    /**
     * Lazily created single instance, returned by every getInstance call after the first.
     */
    private static DBHelperIt instance;

    /**
     * Assigned only inside getInstance, immediately after construction. All queries depend on it,
     * so the object must come from getInstance.
     */
    private FoodsDao foodsDao;

    private DBHelperIt() {
    }

    /**
     * The context matters only on the first call, when the DAO session is fetched; after that the
     * cached helper is returned unchanged.
     */
    public static DBHelperIt getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelperIt();
            FoodsDaoSession daoSession = InitApplication.getFoodsDaoSession(context);
            // The instance is stored before this field is set, and it is complete only because
            // this assignment finishes before the method returns.
            instance.foodsDao = daoSession.getItalyFoodsDao();
        }
        return instance;
    }

    /**
     * Getting a list of ingredients
     *
     * @param control Select condition parameters, specifically as follows:
     *                1    data:Dish classification
     *                2    data:Food name
     */
    @Override
    public List<Foods> getFoodsList(int control, Object data) {
        // Each call starts from a new builder, so no condition survives from an earlier query.
        QueryBuilder<Foods> builder = foodsDao.queryBuilder();
        // A control value other than 1 or 2 matches no case, so no filter is added and every row
        // is returned in name order.
        switch (control) {
            case 1://Search for foods by food classification
                builder.where(ItalyFoodsDao.Properties.Category.eq(data));
                break;
            case 2://Search for foods by food name
                builder.where(ItalyFoodsDao.Properties.Name.eq(data));
                break;
        }
        // Sorting is applied after the switch, so it holds for filtered and unfiltered results
        // alike.
        builder.orderAsc(ItalyFoodsDao.Properties.Name);
        return builder.list();
    }

    /**
     * Query's food list
     *
     * @param name keyword
     * @return Multiple foods list
     */
    @Override
    public List<Foods> getFoodsListByName(String name) {
        List<Foods> listResult = new ArrayList<>();
        // Surrounds the keyword with % so any name containing it matches: "pas" becomes "%pas%".
        // An empty keyword yields "%%" and matches all non-null names, and a null keyword is
        // appended as "null".
        StringBuffer regex = new StringBuffer("%").append(name).append("%");
        QueryBuilder<Foods> builder = foodsDao.queryBuilder();
        // SQLite LIKE is case-insensitive for ASCII, so "PAS" and "pas" find the same rows.
        builder.where(ItalyFoodsDao.Properties.Name.like(regex.toString()));
        listResult.addAll(builder.list());
        return listResult;
    }

    /**
     * Foods whose name matches the given LIKE pattern, excluding category 13,
     * one row per distinct name length
     */
    @Override
    public List<Foods> getFoodsListByNameSql(String name) {
        List<Foods> listResult = new ArrayList<>();
        StringBuilder strBuilder = new StringBuilder();
        // The name goes in as a bound ? parameter, and no wildcards are added, so the caller
        // supplies any % it wants. The group by on the name length reduces the result to one row
        // for each distinct length.
        strBuilder.append("select * from ").append("ItalyFOODS" + " where ")
                .append(ItalyFoodsDao.Properties.Category.columnName + " != 13 and ")
                .append(ItalyFoodsDao.Properties.Name.columnName + " like ").append("?")
                .append(" group by length(" + ItalyFoodsDao.Properties.Name.columnName + ")");

        // A null name is bound as the literal text "null" because of String.valueOf.
        Cursor cursor = foodsDao.getDatabase().rawQuery(strBuilder.toString(), new String[]{String.valueOf(name)});
        if (cursor.getCount() >= 0) {
            // All column indexes are resolved once, by name, before the row loop, so the mapping
            // does not depend on column order in the table.
            int id = cursor.getColumnIndex(ItalyFoodsDao.Properties.Id.columnName);
            int nameIndex = cursor.getColumnIndex(ItalyFoodsDao.Properties.Name.columnName);
            int language = cursor.getColumnIndex(ItalyFoodsDao.Properties.Language.columnName);
            int energy = cursor.getColumnIndex(ItalyFoodsDao.Properties.Energy.columnName);
            int protein = cursor.getColumnIndex(ItalyFoodsDao.Properties.Protein.columnName);
            int fat = cursor.getColumnIndex(ItalyFoodsDao.Properties.Fat.columnName);
            int carbohydrate = cursor.getColumnIndex(ItalyFoodsDao.Properties.Carbohydrate.columnName);
            int fiber = cursor.getColumnIndex(ItalyFoodsDao.Properties.Fiber.columnName);
            int va = cursor.getColumnIndex(ItalyFoodsDao.Properties.Va.columnName);
            int carotene = cursor.getColumnIndex(ItalyFoodsDao.Properties.Carotene.columnName);
            int re = cursor.getColumnIndex(ItalyFoodsDao.Properties.Re.columnName);
            int vb1 = cursor.getColumnIndex(ItalyFoodsDao.Properties.Vb1.columnName);
            int vb2 = cursor.getColumnIndex(ItalyFoodsDao.Properties.Vb2.columnName);
            int niacin = cursor.getColumnIndex(ItalyFoodsDao.Properties.Niacin.columnName);
            int vc = cursor.getColumnIndex(ItalyFoodsDao.Properties.Vc.columnName);
            int ve = cursor.getColumnIndex(ItalyFoodsDao.Properties.Ve.columnName);
            int cholesterol = cursor.getColumnIndex(ItalyFoodsDao.Properties.Cholesterol.columnName);
            int k = cursor.getColumnIndex(ItalyFoodsDao.Properties.K.columnName);
            int na = cursor.getColumnIndex(ItalyFoodsDao.Properties.Na.columnName);
            int ca = cursor.getColumnIndex(ItalyFoodsDao.Properties.Ca.columnName);
            int mg = cursor.getColumnIndex(ItalyFoodsDao.Properties.Mg.columnName);
            int fe = cursor.getColumnIndex(ItalyFoodsDao.Properties.Fe.columnName);
            int mn = cursor.getColumnIndex(ItalyFoodsDao.Properties.Mn.columnName);
            int zn = cursor.getColumnIndex(ItalyFoodsDao.Properties.Zn.columnName);
            int cu = cursor.getColumnIndex(ItalyFoodsDao.Properties.Cu.columnName);
            int p = cursor.getColumnIndex(ItalyFoodsDao.Properties.P.columnName);
            int se = cursor.getColumnIndex(ItalyFoodsDao.Properties.Se.columnName);
            int category = cursor.getColumnIndex(ItalyFoodsDao.Properties.Category.columnName);
            int img = cursor.getColumnIndex(ItalyFoodsDao.Properties.Img.columnName);
            int belong = cursor.getColumnIndex(ItalyFoodsDao.Properties.Belong.columnName);
            int details = cursor.getColumnIndex(ItalyFoodsDao.Properties.Details.columnName);

            // Builds one Foods per row. Integer getters are used for language, energy, vitamin A,
            // cholesterol and category, and float getters for the other nutrients, matching the
            // entity's setters.
            while (cursor.moveToNext()) {
                Foods foods = new Foods();
                foods.setId(cursor.getLong(id));
                foods.setName(cursor.getString(nameIndex));
                foods.setLanguage(cursor.getInt(language));
                foods.setEnergy(cursor.getInt(energy));
                foods.setProtein(cursor.getFloat(protein));
                foods.setFat(cursor.getFloat(fat));
                foods.setCarbohydrate(cursor.getFloat(carbohydrate));
                foods.setFiber(cursor.getFloat(fiber));
                foods.setVa(cursor.getInt(va));
                foods.setCarotene(cursor.getFloat(carotene));
                foods.setRe(cursor.getFloat(re));
                foods.setVb1(cursor.getFloat(vb1));
                foods.setVb2(cursor.getFloat(vb2));
                foods.setNiacin(cursor.getFloat(niacin));
                foods.setVc(cursor.getFloat(vc));
                foods.setVe(cursor.getFloat(ve));
                foods.setCholesterol(cursor.getInt(cholesterol));
                foods.setK(cursor.getFloat(k));
                foods.setNa(cursor.getFloat(na));
                foods.setCa(cursor.getFloat(ca));
                foods.setMg(cursor.getFloat(mg));
                foods.setFe(cursor.getFloat(fe));
                foods.setMn(cursor.getFloat(mn));
                foods.setZn(cursor.getFloat(zn));
                foods.setCu(cursor.getFloat(cu));
                foods.setP(cursor.getFloat(p));
                foods.setSe(cursor.getFloat(se));
                foods.setCategory(cursor.getInt(category));
                foods.setImg(cursor.getString(img));
                foods.setBelong(cursor.getString(belong));
                foods.setDetails(cursor.getString(details));
                listResult.add(foods);
            }
        }
        // The cursor is closed after reading, including when it held no rows.
        cursor.close();
        return listResult;
    }

    /**
     * Query food according to id
     *
     * @param id The unique id of the food
     * @return Foods Objects for Food Information
     */
    @Override
    public Foods getFoodsById(int id) {
        // Gives null if no row carries this id.
        return foodsDao.queryBuilder().where(ItalyFoodsDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Query multiple foods based on id set
     * <p>
     * Note: the result follows the order of idList
     *
     * @return Multiple foods list
     */
    @Override
    public List<Foods> getFoods(List<Integer> idList) {
        // One IN query loads every matching row, in database order rather than list order.
        List<Foods> listResult = foodsDao.queryBuilder().where(ItalyFoodsDao.Properties.Id.in(idList)).list();
        //Rearrange foods data
        List<Foods> foodsList = new ArrayList<>();
        // Walking idList on the outside gives the list's order. idList [4, 9, 4] with rows 4 and 9
        // yields [4, 9, 4]. Ids with no row are left out.
        for (int i = 0; i < idList.size(); i++) {
            for (Foods foods : listResult) {
                // intValue on both sides compares the Long entity id with the Integer from the
                // list by value.
                if (foods.getId().intValue() == idList.get(i).intValue()) {
                    foodsList.add(foods);
                }
            }
        }
        return foodsList;
    }
}
