/*
 * Answers food lookups against the Nederland foods table for the shared BaseDBHelper contract,
 * through one lazily built instance that holds the Nederland DAO taken from the application's
 * FoodsDaoSession. getInstance must run before any query, since every query method reads foodsDao.
 * The category and name filters, the substring search and the id lookups go through greenDAO query
 * builders. The search variant instead runs raw SQL and copies each cursor row into a new Foods by
 * hand, and getFoods reorders its database result to follow the caller's id list.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.NederlandFoodsDao;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 荷兰food表相关操作数据库
 */

public class DBHelperNl extends BaseDBHelper {

    /**
     * The single shared helper, created on the first getInstance call and reused by every later
     * call.
     */
    private static DBHelperNl instance;

    /**
     * DAO bound to the Nederland foods table; set once in getInstance and read by every query
     * method.
     */
    private FoodsDao foodsDao;

    private DBHelperNl() {
    }

    /**
     * Builds the helper and wires its DAO only on the first call; later calls ignore the context
     * and return the same instance.
     */
    public static DBHelperNl getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelperNl();
            FoodsDaoSession foodsDaoSession = InitApplication.getFoodsDaoSession(context);
            // The Nederland DAO is stored under the general FoodsDao type, so the queries below
            // name their columns through NederlandFoodsDao.Properties.
            instance.foodsDao = foodsDaoSession.getNederlandFoodsDao();
        }
        return instance;
    }

    /**
     * 查询foods表（type 1：按分类，type 2：按名称）
     */
    @Override
    public List<Foods> getFoodsList(int type, Object object) {
        QueryBuilder<Foods> qb = foodsDao.queryBuilder();
        // A type other than 1 or 2 adds no filter, so the query returns every row of the table.
        switch (type) {
            case 1:
                qb.where(NederlandFoodsDao.Properties.Category.eq(object));
                break;
            case 2:
                qb.where(NederlandFoodsDao.Properties.Name.eq(object));
                break;
        }
        // Results are sorted by name ascending whichever filter was chosen.
        qb.orderAsc(NederlandFoodsDao.Properties.Name);
        return qb.list();
    }


    /**
     * 模糊查询foods表
     */
    @Override
    public List<Foods> getFoodsListByName(String name) {
        List<Foods> list = new ArrayList<>();
        StringBuffer sb = new StringBuffer();
        // Wraps the term in SQL wildcards so it matches anywhere in the name, e.g. "kaas" becomes
        // "%kaas%" and matches "geitenkaas"; a null name becomes "%null%".
        sb.append("%").append(name).append("%");
        QueryBuilder<Foods> qb = foodsDao.queryBuilder();
        qb.where(NederlandFoodsDao.Properties.Name.like(sb.toString()));
        list.addAll(qb.list());
        return list;
    }

    /**
     * 搜索查询foods表
     */
    @Override
    public List<Foods> getFoodsListByNameSql(String name) {
        List<Foods> list = new ArrayList<>();
        // Leaves out rows whose category is 13, and the grouping on name length keeps one row for
        // each distinct name length. The name is bound to the placeholder as given, with no
        // wildcards added here, so the caller decides between an exact and a pattern match.
        String sql = "select * from NederlandFOODS where " + NederlandFoodsDao.Properties.Category.columnName + " != 13 and " + NederlandFoodsDao.Properties.Name.columnName + " like ? group by length(" + NederlandFoodsDao.Properties.Name.columnName + ")";
        Cursor cursor = foodsDao.getDatabase().rawQuery(sql, new String[]{String.valueOf(name)});
        if (cursor.getCount() >= 0) {
            // Column positions are looked up once before the loop so each row is read by index
            // rather than by name.
            int _id = cursor.getColumnIndex(NederlandFoodsDao.Properties.Id.columnName);
            int _name = cursor.getColumnIndex(NederlandFoodsDao.Properties.Name.columnName);
            int _language = cursor.getColumnIndex(NederlandFoodsDao.Properties.Language.columnName);
            int _energy = cursor.getColumnIndex(NederlandFoodsDao.Properties.Energy.columnName);
            int _protein = cursor.getColumnIndex(NederlandFoodsDao.Properties.Protein.columnName);
            int _fat = cursor.getColumnIndex(NederlandFoodsDao.Properties.Fat.columnName);
            int _carbohydrate = cursor.getColumnIndex(NederlandFoodsDao.Properties.Carbohydrate.columnName);
            int _fiber = cursor.getColumnIndex(NederlandFoodsDao.Properties.Fiber.columnName);
            int _va = cursor.getColumnIndex(NederlandFoodsDao.Properties.Va.columnName);
            int _carotene = cursor.getColumnIndex(NederlandFoodsDao.Properties.Carotene.columnName);
            int _re = cursor.getColumnIndex(NederlandFoodsDao.Properties.Re.columnName);
            int _vb1 = cursor.getColumnIndex(NederlandFoodsDao.Properties.Vb1.columnName);
            int _vb2 = cursor.getColumnIndex(NederlandFoodsDao.Properties.Vb2.columnName);
            int _niacin = cursor.getColumnIndex(NederlandFoodsDao.Properties.Niacin.columnName);
            int _vc = cursor.getColumnIndex(NederlandFoodsDao.Properties.Vc.columnName);
            int _ve = cursor.getColumnIndex(NederlandFoodsDao.Properties.Ve.columnName);
            int _cholesterol = cursor.getColumnIndex(NederlandFoodsDao.Properties.Cholesterol.columnName);
            int _k = cursor.getColumnIndex(NederlandFoodsDao.Properties.K.columnName);
            int _na = cursor.getColumnIndex(NederlandFoodsDao.Properties.Na.columnName);
            int _ca = cursor.getColumnIndex(NederlandFoodsDao.Properties.Ca.columnName);
            int _mg = cursor.getColumnIndex(NederlandFoodsDao.Properties.Mg.columnName);
            int _fe = cursor.getColumnIndex(NederlandFoodsDao.Properties.Fe.columnName);
            int _mn = cursor.getColumnIndex(NederlandFoodsDao.Properties.Mn.columnName);
            int _zn = cursor.getColumnIndex(NederlandFoodsDao.Properties.Zn.columnName);
            int _cu = cursor.getColumnIndex(NederlandFoodsDao.Properties.Cu.columnName);
            int _p = cursor.getColumnIndex(NederlandFoodsDao.Properties.P.columnName);
            int _se = cursor.getColumnIndex(NederlandFoodsDao.Properties.Se.columnName);
            int _category = cursor.getColumnIndex(NederlandFoodsDao.Properties.Category.columnName);
            int _img = cursor.getColumnIndex(NederlandFoodsDao.Properties.Img.columnName);
            int _belong = cursor.getColumnIndex(NederlandFoodsDao.Properties.Belong.columnName);
            int _details = cursor.getColumnIndex(NederlandFoodsDao.Properties.Details.columnName);
            // Each row becomes a fresh Foods, with whole-number columns read through getInt,
            // nutrient amounts through getFloat and text columns through getString.
            while (cursor.moveToNext()) {
                Foods foods = new Foods();
                foods.setId(cursor.getLong(_id));
                foods.setName(cursor.getString(_name));
                foods.setLanguage(cursor.getInt(_language));
                foods.setEnergy(cursor.getInt(_energy));
                foods.setProtein(cursor.getFloat(_protein));
                foods.setFat(cursor.getFloat(_fat));
                foods.setCarbohydrate(cursor.getFloat(_carbohydrate));
                foods.setFiber(cursor.getFloat(_fiber));
                foods.setVa(cursor.getInt(_va));
                foods.setCarotene(cursor.getFloat(_carotene));
                foods.setRe(cursor.getFloat(_re));
                foods.setVb1(cursor.getFloat(_vb1));
                foods.setVb2(cursor.getFloat(_vb2));
                foods.setNiacin(cursor.getFloat(_niacin));
                foods.setVc(cursor.getFloat(_vc));
                foods.setVe(cursor.getFloat(_ve));
                foods.setCholesterol(cursor.getInt(_cholesterol));
                foods.setK(cursor.getFloat(_k));
                foods.setNa(cursor.getFloat(_na));
                foods.setCa(cursor.getFloat(_ca));
                foods.setMg(cursor.getFloat(_mg));
                foods.setFe(cursor.getFloat(_fe));
                foods.setMn(cursor.getFloat(_mn));
                foods.setZn(cursor.getFloat(_zn));
                foods.setCu(cursor.getFloat(_cu));
                foods.setP(cursor.getFloat(_p));
                foods.setSe(cursor.getFloat(_se));
                foods.setCategory(cursor.getInt(_category));
                foods.setImg(cursor.getString(_img));
                foods.setBelong(cursor.getString(_belong));
                foods.setDetails(cursor.getString(_details));
                list.add(foods);
            }
        }
        // The cursor is closed after all rows are copied; the returned list holds plain objects
        // and does not depend on it.
        cursor.close();
        return list;
    }

    /**
     * 查询Foods表
     */
    @Override
    public Foods getFoodsById(int id) {
        // Looks up the row with this id; greenDAO's unique returns null when no row matches.
        QueryBuilder<Foods> qb = foodsDao.queryBuilder();
        qb.where(NederlandFoodsDao.Properties.Id.eq(id));
        return qb.unique();
    }

    /**
     * 根据Id集合返回相应Foods
     */
    @Override
    public List<Foods> getFoods(List<Integer> ids) {
        // The IN query returns matches in the database's own order, not in the order of ids.
        List<Foods> foods = foodsDao.queryBuilder().where(NederlandFoodsDao.Properties.Id.in(ids))
                .list();
        List<Foods> list = new ArrayList<>();
        // Rebuilds the result in the order of ids: for ids [7, 3] the list holds food 7 then food
        // 3. An id given twice yields that food twice, and an id with no row is left out.
        for (int i = 0; i < ids.size(); i++) {
            for (Foods foods2 : foods) {
                // Both sides are compared as int, so the entity's Long id is narrowed before
                // matching the Integer from ids.
                if (foods2.getId().intValue() == ids.get(i).intValue()) {
                    list.add(foods2);
                }
            }
        }
        return list;
    }
}
