/*
 * Serves food records from the Russian-language food table... no, from the Portuguese food table,
 * through a lazily created singleton that holds one greenDAO DAO taken from the application's
 * FoodsDao session. getInstance must run first, because it is the only place foodsDao is set, and
 * every query method reads through that DAO. Most lookups use greenDAO query builders, while
 * getFoodsListByNameSql runs raw SQL and copies each cursor row into a new Foods by hand. getFoods
 * fetches many ids in one query and then rebuilds the caller's id order.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.PortugueseFoodsDao;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelperPt extends BaseDBHelper {
    /**
     * Shared helper, created on the first getInstance call and reused for every later call in the
     * process.
     */
    private static DBHelperPt instance;
    /**
     * Set only inside getInstance; each query method assumes it is already non-null.
     */
    private FoodsDao foodsDao;

    /**
     * Private, so getInstance is the only way to get a helper with its DAO wired in.
     */
    private DBHelperPt() {
    }

    /**
     * The context is used only on the first call, to reach the DAO session; later calls return the
     * existing instance and ignore it.
     */
    public static DBHelperPt getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelperPt();
            FoodsDaoSession foodsDaoSession = InitApplication.getFoodsDaoSession(context);
            instance.foodsDao = foodsDaoSession.getPortugueseFoodsDao();
        }
        return instance;
    }

    @Override
    public List<Foods> getFoodsList(int type, Object data) {
        QueryBuilder<Foods> queryBuilder = foodsDao.queryBuilder();
        // Type 1 filters on category and type 2 on exact name, with data passed to eq unchanged;
        // any other type adds no condition, so the whole table comes back.
        switch (type) {
            case 1:
                queryBuilder.where(PortugueseFoodsDao.Properties.Category.eq(data));
                break;
            case 2:
                queryBuilder.where(PortugueseFoodsDao.Properties.Name.eq(data));
                break;
            default:
                break;
        }
        // Applied whatever the type, so results are always sorted by name, ascending.
        queryBuilder.orderAsc(PortugueseFoodsDao.Properties.Name);
        return queryBuilder.list();
    }

    @Override
    public List<Foods> getFoodsListByName(String name) {
        List<Foods> foodsDates = new ArrayList<>();
        // Wraps the term in % so LIKE matches it anywhere in the name, e.g. ovo becomes %ovo%; a
        // null name becomes %null%, because StringBuffer appends the text null.
        StringBuffer stringBuffer = new StringBuffer("%").append(name).append("%");
        QueryBuilder<Foods> queryBuilder = foodsDao.queryBuilder();
        queryBuilder.where(PortugueseFoodsDao.Properties.Name
                .like(stringBuffer.toString()));
        foodsDates.addAll(queryBuilder.list());
        return foodsDates;

    }

    @Override
    public List<Foods> getFoodsListByNameSql(String name) {
        List<Foods> foodsDates = new ArrayList<>();
        // Unlike getFoodsListByName, name is bound as the LIKE pattern unchanged, so the caller
        // must include any % wildcards. Rows with category 13 are left out, and grouping by name
        // length keeps one row per distinct length, so two matching names of equal length give a
        // single result.
        String sql = "select * from PortugueseFOODS where " +
                PortugueseFoodsDao.Properties.Category.columnName+" != 13 and "+
                PortugueseFoodsDao.Properties.Name.columnName+" like " +
                "? group by length("+PortugueseFoodsDao.Properties.Name.columnName+")";
        Cursor cursor = foodsDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(name)});
        try {
        if (cursor.getCount() >= 0) {
            // Column positions are looked up once, before the loop, and every row reuses them.
            int id = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Id.columnName);
            int mName = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Name.columnName);
            int language = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Language.columnName);
            int energy = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Energy.columnName);
            int protein = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Protein.columnName);
            int fat = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Fat.columnName);
            int carbohydrate = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Carbohydrate.columnName);
            int fiber = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Fiber.columnName);
            int va = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Va.columnName);
            int carotene = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Carotene.columnName);
            int re = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Re.columnName);
            int vb1 = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Vb1.columnName);
            int vb2 = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Vb2.columnName);
            int niacin = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Niacin.columnName);
            int vc = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Vc.columnName);
            int ve = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Ve.columnName);
            int cholesterol = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Cholesterol.columnName);
            int k = cursor.getColumnIndex(PortugueseFoodsDao.Properties.K.columnName);
            int na = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Na.columnName);
            int ca = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Ca.columnName);
            int mg = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Mg.columnName);
            int fe = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Fe.columnName);
            int mn = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Mn.columnName);
            int zn = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Zn.columnName);
            int cu = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Cu.columnName);
            int p = cursor.getColumnIndex(PortugueseFoodsDao.Properties.P.columnName);
            int se = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Se.columnName);
            int category = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Category.columnName);
            int img = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Img.columnName);
            int belong = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Belong.columnName);
            int details = cursor.getColumnIndex(PortugueseFoodsDao.Properties.Details.columnName);
            // Each row becomes a new Foods; language, energy, va, cholesterol and category are
            // read as ints, the other nutrients as floats, and name, img, belong and details as
            // strings.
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
            // Closes the cursor even when reading a row throws.
            cursor.close();
        }
        return foodsDates;
    }

    @Override
    public Foods getFoodsById(int id) {
        // unique returns null when no row has this id.
        return foodsDao.queryBuilder().where(PortugueseFoodsDao.Properties.Id.eq(id)).unique();
    }

    @Override
    public List<Foods> getFoods(List<Integer> foodsId) {
        // The IN query does not follow the order of foodsId, so the loop below rebuilds that
        // order.
        List<Foods> foodsDates = foodsDao.queryBuilder().where(PortugueseFoodsDao.Properties.Id.in(foodsId)).list();
        List<Foods> foodsSortDates = new ArrayList<>();
        // For each requested id in turn, every fetched food with that id is appended: ids [7, 3]
        // give food 7 then food 3, a repeated id repeats its food, and an id with no row is
        // skipped.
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
