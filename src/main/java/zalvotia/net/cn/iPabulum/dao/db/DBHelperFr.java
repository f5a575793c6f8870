/*
 * Reads food rows from the FrenchFOODS table through greenDAO and returns them as Foods entities.
 * The first getInstance call builds one shared instance and takes the French food DAO from the
 * application's DAO session. Every query method then goes through that one DAO. Most lookups use
 * greenDAO query builders. getFoodsListByNameSql runs raw SQL and copies each column into a new
 * Foods by hand, and getFoods reorders its query result to follow the caller's id list.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.FrenchFoodsDao;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * to operate the database
 */
public class DBHelperFr extends BaseDBHelper {
    /**
     * Shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static DBHelperFr instance;
    /**
     * Set once in getInstance right after construction; every query method reads from it, so the
     * helper is only usable through getInstance.
     */
    private FoodsDao foodsDao;

    private DBHelperFr() {
    }

    /**
     * Only the first call uses the context to fetch the DAO session; later calls ignore their
     * argument and return the same object.
     */
    public static DBHelperFr getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelperFr();
            // The instance is assigned before its DAO is, so the DAO field is filled only because
            // this block finishes before returning.
            FoodsDaoSession daoSession = InitApplication.getFoodsDaoSession(context);
            instance.foodsDao = daoSession.getFrenchFoodsDao();
        }
        return instance;
    }

    /**
     * Getting a list of ingredients
     */
    @Override
    public List<Foods> getFoodsList(int control, Object data) {
        // A fresh builder per call, so the conditions added below never carry over between
        // queries.
        QueryBuilder<Foods> builder = foodsDao.queryBuilder();
        // Any control value other than 1 or 2 adds no condition, so the whole table comes back
        // sorted by name.
        switch (control) {
            case 1://Search for foods by food classification
                builder.where(FrenchFoodsDao.Properties.Category.eq(data));
                break;
            case 2://Search for foods by food name
                builder.where(FrenchFoodsDao.Properties.Name.eq(data));
                break;
        }
        // The ascending name order applies in every branch, including the unfiltered one.
        builder.orderAsc(FrenchFoodsDao.Properties.Name);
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
        // Wraps the keyword in % wildcards for a substring match: "pom" becomes "%pom%". An empty
        // keyword gives "%%", which matches every non-null name, and a null keyword is appended as
        // the text "null".
        StringBuffer regex = new StringBuffer("%").append(name).append("%");
        QueryBuilder<Foods> builder = foodsDao.queryBuilder();
        // SQLite LIKE ignores case for ASCII letters, so "POM" also matches "pomme".
        builder.where(FrenchFoodsDao.Properties.Name.like(regex.toString()));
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
        // The keyword is bound to the ? placeholder instead of being joined into the SQL text. No
        // % is added here, so the caller decides the wildcards. Grouping by the length of the name
        // leaves one row for each distinct length.
        strBuilder.append("select * from ").append("FrenchFOODS" + " where ")
                .append(FrenchFoodsDao.Properties.Category.columnName + " != 13 and ")
                .append(FrenchFoodsDao.Properties.Name.columnName + " like ").append("?")
                .append(" group by length(" + FrenchFoodsDao.Properties.Name.columnName + ")");

        // String.valueOf turns a null name into the text "null" before it is bound.
        Cursor cursor = foodsDao.getDatabase().rawQuery(strBuilder.toString(), new String[]{String.valueOf(name)});
        if (cursor.getCount() >= 0) {
            // Column positions are looked up once by greenDAO's column names, so the copy loop
            // below does not depend on the table's column order.
            int id = cursor.getColumnIndex(FrenchFoodsDao.Properties.Id.columnName);
            int nameIndex = cursor.getColumnIndex(FrenchFoodsDao.Properties.Name.columnName);
            int language = cursor.getColumnIndex(FrenchFoodsDao.Properties.Language.columnName);
            int energy = cursor.getColumnIndex(FrenchFoodsDao.Properties.Energy.columnName);
            int protein = cursor.getColumnIndex(FrenchFoodsDao.Properties.Protein.columnName);
            int fat = cursor.getColumnIndex(FrenchFoodsDao.Properties.Fat.columnName);
            int carbohydrate = cursor.getColumnIndex(FrenchFoodsDao.Properties.Carbohydrate.columnName);
            int fiber = cursor.getColumnIndex(FrenchFoodsDao.Properties.Fiber.columnName);
            int va = cursor.getColumnIndex(FrenchFoodsDao.Properties.Va.columnName);
            int carotene = cursor.getColumnIndex(FrenchFoodsDao.Properties.Carotene.columnName);
            int re = cursor.getColumnIndex(FrenchFoodsDao.Properties.Re.columnName);
            int vb1 = cursor.getColumnIndex(FrenchFoodsDao.Properties.Vb1.columnName);
            int vb2 = cursor.getColumnIndex(FrenchFoodsDao.Properties.Vb2.columnName);
            int niacin = cursor.getColumnIndex(FrenchFoodsDao.Properties.Niacin.columnName);
            int vc = cursor.getColumnIndex(FrenchFoodsDao.Properties.Vc.columnName);
            int ve = cursor.getColumnIndex(FrenchFoodsDao.Properties.Ve.columnName);
            int cholesterol = cursor.getColumnIndex(FrenchFoodsDao.Properties.Cholesterol.columnName);
            int k = cursor.getColumnIndex(FrenchFoodsDao.Properties.K.columnName);
            int na = cursor.getColumnIndex(FrenchFoodsDao.Properties.Na.columnName);
            int ca = cursor.getColumnIndex(FrenchFoodsDao.Properties.Ca.columnName);
            int mg = cursor.getColumnIndex(FrenchFoodsDao.Properties.Mg.columnName);
            int fe = cursor.getColumnIndex(FrenchFoodsDao.Properties.Fe.columnName);
            int mn = cursor.getColumnIndex(FrenchFoodsDao.Properties.Mn.columnName);
            int zn = cursor.getColumnIndex(FrenchFoodsDao.Properties.Zn.columnName);
            int cu = cursor.getColumnIndex(FrenchFoodsDao.Properties.Cu.columnName);
            int p = cursor.getColumnIndex(FrenchFoodsDao.Properties.P.columnName);
            int se = cursor.getColumnIndex(FrenchFoodsDao.Properties.Se.columnName);
            int category = cursor.getColumnIndex(FrenchFoodsDao.Properties.Category.columnName);
            int img = cursor.getColumnIndex(FrenchFoodsDao.Properties.Img.columnName);
            int belong = cursor.getColumnIndex(FrenchFoodsDao.Properties.Belong.columnName);
            int details = cursor.getColumnIndex(FrenchFoodsDao.Properties.Details.columnName);

            // Each result row becomes a new Foods. Getter types follow the entity's setters, with
            // integers for fields such as energy and cholesterol and floats for most nutrients.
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
        // Closing after the loop releases the cursor whether or not any rows were read.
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
        // Returns null when no row has this id.
        return foodsDao.queryBuilder().where(FrenchFoodsDao.Properties.Id.eq(id)).unique();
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
        // A single IN query fetches all requested rows, in whatever order the database returns
        // them.
        List<Foods> listResult = foodsDao.queryBuilder().where(FrenchFoodsDao.Properties.Id.in(idList)).list();
        //Rearrange foods data
        List<Foods> foodsList = new ArrayList<>();
        // The outer loop walks the caller's ids, so the output follows idList order. With idList
        // [7, 3, 7] and rows 3 and 7, the result is [7, 3, 7]. Ids with no row are simply absent.
        for (int i = 0; i < idList.size(); i++) {
            for (Foods foods : listResult) {
                // Compares as int values because the entity id is a Long and the list holds
                // Integers.
                if (foods.getId().intValue() == idList.get(i).intValue()) {
                    foodsList.add(foods);
                }
            }
        }
        return foodsList;
    }
}
