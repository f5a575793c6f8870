/*
 * Serves food records from the Russian food table through a singleton that lazily obtains its
 * greenDAO DAO from the application's FoodsDao session. Callers go through getInstance, which
 * wires foodsDao; the list, search and id lookups then all query that one DAO. The raw SQL search
 * maps cursor rows into Foods objects column by column, and getFoods sorts a bulk id result back
 * into the order the ids were requested.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.RussiaFoodsDao;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelperRu extends BaseDBHelper {
    /**
     * Single shared helper, built lazily by getInstance.
     */
    private static DBHelperRu instance;
    /**
     * Only getInstance assigns this; the queries would fail if it were still null.
     */
    private FoodsDao foodsDao;

    /**
     * Private so that no helper exists without its DAO.
     */
    private DBHelperRu() {
    }

    /**
     * Reaches the DAO session through the context on the first call only; afterwards the cached
     * instance is returned and the context is unused.
     */
    public static DBHelperRu getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelperRu();
            FoodsDaoSession foodsDaoSession = InitApplication.getFoodsDaoSession(context);
            instance.foodsDao = foodsDaoSession.getRussiaFoodsDao();
        }
        return instance;
    }

    @Override
    public List<Foods> getFoodsList(int type, Object data) {
        QueryBuilder<Foods> queryBuilder = foodsDao.queryBuilder();
        // Type 1 matches category and type 2 matches the exact name against data; other types
        // leave the query unfiltered and return all rows.
        switch (type) {
            case 1:
                queryBuilder.where(RussiaFoodsDao.Properties.Category.eq(data));
                break;
            case 2:
                queryBuilder.where(RussiaFoodsDao.Properties.Name.eq(data));
                break;
            default:
                break;
        }
        // Ordering is added for every type, giving name-ascending results.
        queryBuilder.orderAsc(RussiaFoodsDao.Properties.Name);
        return queryBuilder.list();
    }

    @Override
    public List<Foods> getFoodsListByName(String name) {
        List<Foods> foodsDates = new ArrayList<>();
        // Builds a contains-pattern: a name of borsch becomes %borsch%, matching any name with
        // that substring; null becomes %null%.
        StringBuffer stringBuffer = new StringBuffer("%").append(name).append("%");
        QueryBuilder<Foods> queryBuilder = foodsDao.queryBuilder();
        queryBuilder.where(RussiaFoodsDao.Properties.Name
                .like(stringBuffer.toString()));
        foodsDates.addAll(queryBuilder.list());
        return foodsDates;

    }


    @Override
    public List<Foods> getFoodsListByNameSql(String name) {
        List<Foods> foodsDates = new ArrayList<>();
        // The name argument is the whole LIKE pattern with no wildcards added here. Category 13
        // rows are excluded, and group by name length collapses the matches to one row per name
        // length.
        String sql = "select * from RussiaFOODS where " +
                RussiaFoodsDao.Properties.Category.columnName+" != 13 and "+
                RussiaFoodsDao.Properties.Name.columnName + " like " +
                "? group by length(" + RussiaFoodsDao.Properties.Name.columnName + ")";
        Cursor cursor = foodsDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(name)});
        try {
        if (cursor.getCount() >= 0) {
            // Indices are resolved once from the result's columns and then reused for each row.
            int id = cursor.getColumnIndex(RussiaFoodsDao.Properties.Id.columnName);
            int mName = cursor.getColumnIndex(RussiaFoodsDao.Properties.Name.columnName);
            int language = cursor.getColumnIndex(RussiaFoodsDao.Properties.Language.columnName);
            int energy = cursor.getColumnIndex(RussiaFoodsDao.Properties.Energy.columnName);
            int protein = cursor.getColumnIndex(RussiaFoodsDao.Properties.Protein.columnName);
            int fat = cursor.getColumnIndex(RussiaFoodsDao.Properties.Fat.columnName);
            int carbohydrate = cursor.getColumnIndex(RussiaFoodsDao.Properties.Carbohydrate.columnName);
            int fiber = cursor.getColumnIndex(RussiaFoodsDao.Properties.Fiber.columnName);
            int va = cursor.getColumnIndex(RussiaFoodsDao.Properties.Va.columnName);
            int carotene = cursor.getColumnIndex(RussiaFoodsDao.Properties.Carotene.columnName);
            int re = cursor.getColumnIndex(RussiaFoodsDao.Properties.Re.columnName);
            int vb1 = cursor.getColumnIndex(RussiaFoodsDao.Properties.Vb1.columnName);
            int vb2 = cursor.getColumnIndex(RussiaFoodsDao.Properties.Vb2.columnName);
            int niacin = cursor.getColumnIndex(RussiaFoodsDao.Properties.Niacin.columnName);
            int vc = cursor.getColumnIndex(RussiaFoodsDao.Properties.Vc.columnName);
            int ve = cursor.getColumnIndex(RussiaFoodsDao.Properties.Ve.columnName);
            int cholesterol = cursor.getColumnIndex(RussiaFoodsDao.Properties.Cholesterol.columnName);
            int k = cursor.getColumnIndex(RussiaFoodsDao.Properties.K.columnName);
            int na = cursor.getColumnIndex(RussiaFoodsDao.Properties.Na.columnName);
            int ca = cursor.getColumnIndex(RussiaFoodsDao.Properties.Ca.columnName);
            int mg = cursor.getColumnIndex(RussiaFoodsDao.Properties.Mg.columnName);
            int fe = cursor.getColumnIndex(RussiaFoodsDao.Properties.Fe.columnName);
            int mn = cursor.getColumnIndex(RussiaFoodsDao.Properties.Mn.columnName);
            int zn = cursor.getColumnIndex(RussiaFoodsDao.Properties.Zn.columnName);
            int cu = cursor.getColumnIndex(RussiaFoodsDao.Properties.Cu.columnName);
            int p = cursor.getColumnIndex(RussiaFoodsDao.Properties.P.columnName);
            int se = cursor.getColumnIndex(RussiaFoodsDao.Properties.Se.columnName);
            int category = cursor.getColumnIndex(RussiaFoodsDao.Properties.Category.columnName);
            int img = cursor.getColumnIndex(RussiaFoodsDao.Properties.Img.columnName);
            int belong = cursor.getColumnIndex(RussiaFoodsDao.Properties.Belong.columnName);
            int details = cursor.getColumnIndex(RussiaFoodsDao.Properties.Details.columnName);
            // Builds one Foods per row, reading ints for language, energy, va, cholesterol and
            // category, strings for name, img, belong and details, and floats for the rest.
            while (cursor.moveToNext()) {
                Foods foods = new Foods();
                foods.setId(cursor.getLong(id));
                foods.setName(cursor.getString(mName));
                foods.setLanguage(cursor.getInt(language));
                foods.setEnergy(cursor.getInt(energy));
                foods.setProtein(cursor.getFloat(protein));
                foods.setFat(cursor.getFloat(fat));
                foods.setCarbohydrate(cursor.getFloat(carbohydrate));
                foods.setFiber((cursor.getFloat(fiber)));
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
                foodsDates.add(foods);
            }
        }
        } finally {
            // Runs on both normal exit and exceptions, so the cursor is always released.
            cursor.close();
        }
        return foodsDates;
    }

    @Override
    public Foods getFoodsById(int id) {
        // Yields null if the id has no row.
        return foodsDao.queryBuilder().where(RussiaFoodsDao.Properties.Id.eq(id)).unique();
    }

    @Override
    public List<Foods> getFoods(List<Integer> foodsId) {
        // Fetches all requested rows at once, in whatever order the database returns them.
        List<Foods> foodsDates = foodsDao.queryBuilder().where(RussiaFoodsDao.Properties.Id.in(foodsId)).list();
        List<Foods> foodsSortDates = new ArrayList<>();
        // Walks foodsId in order and appends each fetched food whose id matches, so output order
        // follows the input; e.g. [5, 2] gives 5 then 2, and missing ids are dropped.
        for (int i = 0; i < foodsId.size(); i++) {
            for (Foods foods : foodsDates) {
                if (foods.getId().intValue() == foodsId.get(i).intValue()) {
                    foodsSortDates.add(foods);
                }
            }
        }
        return foodsSortDates;
    }
}
