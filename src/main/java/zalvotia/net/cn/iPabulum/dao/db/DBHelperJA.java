/*
 * Reads food records from the Japanese food table through a greenDAO FoodsDao and serves them
 * through the BaseDBHelper query methods. One lazily created shared instance holds the DAO taken
 * from the application's FoodsDaoSession, so getInstance must run before any query. Most lookups
 * use a greenDAO QueryBuilder, while getFoodsListByNameSql builds raw SQL and copies each cursor
 * column into a new Foods by hand. getFoods reorders its query result to follow the order of the
 * requested ids.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.JapanFoodsDao;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库工具类
 */
public class DBHelperJA extends BaseDBHelper {

    /**
     * Shared instance, created on the first getInstance call and then kept for the life of the
     * process.
     */
    private static DBHelperJA instance;
    /**
     * DAO for the Japanese table, set once inside getInstance; every query method reads through
     * it.
     */
    private FoodsDao foodsDao;

    private DBHelperJA() {
    }

    /**
     * Only the first call's context is used to reach the FoodsDaoSession; later calls return the
     * same object and ignore their context.
     */
    public static DBHelperJA getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelperJA();
            FoodsDaoSession foodsDaoSession = InitApplication.getFoodsDaoSession(context);
            instance.foodsDao = foodsDaoSession.getJapanFoodsDao();
        }
        return instance;
    }

    @Override
    public List<Foods> getFoodsList(int type, Object value) {
        QueryBuilder<Foods> builder = foodsDao.queryBuilder();
        // Type 1 filters on category equal to value and type 2 on name equal to value; any other
        // type adds no filter and returns every row, still sorted by name ascending.
        switch (type) {
            case 1://分类
                builder.where(JapanFoodsDao.Properties.Category.eq(value));
                break;
            case 2://全名
                builder.where(JapanFoodsDao.Properties.Name.eq(value));
                break;
        }
        builder.orderAsc(JapanFoodsDao.Properties.Name);
        return builder.list();
    }

    @Override
    public List<Foods> getFoodsListByName(String name) {
        List<Foods> foodsList = new ArrayList<>();
        // Wraps the name in % on both sides so LIKE matches it anywhere in the stored name, e.g.
        // "rice" becomes "%rice%".
        StringBuffer buffer = new StringBuffer("%").append(name).append("%");
        QueryBuilder<Foods> builder = foodsDao.queryBuilder();
        builder.where(JapanFoodsDao.Properties.Name.like(buffer.toString()));
        foodsList.addAll(builder.list());
        return foodsList;
    }

    @Override
    public List<Foods> getFoodsListByNameSql(String name) {
        List<Foods> foodsList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        builder.append("select * from ");
        // The table name is written out here while the column names come from JapanFoodsDao
        // properties, so this literal has to match the table the DAO maps.
        builder.append("JapaneseFOODS").append(" where ");
        //排除分类13的食物
        builder.append(JapanFoodsDao.Properties.Category.columnName+" != 13").append(" and ");

        // The name is bound to the ? exactly as given, with no % added, so a caller wanting a
        // partial match must supply its own wildcards.
        builder.append(JapanFoodsDao.Properties.Name.columnName).append(" like ?");
        //按名字长度分组
        builder.append(" group by length(").append(JapanFoodsDao.Properties.Name.columnName).append(")");
        // Grouping by name length makes SQLite return one row per distinct length: with matches
        // "miso", "nori" and "sushi", only two rows come back, one of the four-letter names and
        // "sushi".
        Cursor cursor = foodsDao.getDatabase().rawQuery(builder.toString(), new String[]{String.valueOf(name)});
        if (cursor.getCount() >= 0) {
            // Column indexes are looked up once by name before the loop, so each row is then read
            // by position.
            int id = cursor.getColumnIndex(JapanFoodsDao.Properties.Id.columnName);
            int nameCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Name.columnName);
            int languageCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Language.columnName);
            int energyCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Energy.columnName);
            int proteinCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Protein.columnName);
            int fatCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Fat.columnName);
            int carbohydrateCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Carbohydrate.columnName);
            int fiberCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Fiber.columnName);
            int vaCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Va.columnName);
            int caroteneCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Carotene.columnName);
            int reCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Re.columnName);
            int vb1Col = cursor.getColumnIndex(JapanFoodsDao.Properties.Vb1.columnName);
            int vb2Col = cursor.getColumnIndex(JapanFoodsDao.Properties.Vb2.columnName);
            int niacinCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Niacin.columnName);
            int vcCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Vc.columnName);
            int veCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Ve.columnName);
            int cholesterolCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Cholesterol.columnName);
            int kCol = cursor.getColumnIndex(JapanFoodsDao.Properties.K.columnName);
            int naCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Na.columnName);
            int caCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Ca.columnName);
            int mgCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Mg.columnName);
            int feCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Fe.columnName);
            int mnCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Mn.columnName);
            int znCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Zn.columnName);
            int cuCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Cu.columnName);
            int pCol = cursor.getColumnIndex(JapanFoodsDao.Properties.P.columnName);
            int seCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Se.columnName);
            int categoryCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Category.columnName);
            int imgCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Img.columnName);
            int belongCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Belong.columnName);
            int detailsCol = cursor.getColumnIndex(JapanFoodsDao.Properties.Details.columnName);
            // Each row becomes a new Foods filled field by field; the getter used per column
            // (getLong, getInt, getFloat, getString) decides how the stored value is converted.
            while (cursor.moveToNext()) {
                Foods foods = new Foods();
                foods.setId(cursor.getLong(id));
                foods.setName(cursor.getString(nameCol));
                foods.setLanguage(cursor.getInt(languageCol));
                foods.setEnergy(cursor.getInt(energyCol));
                foods.setProtein(cursor.getFloat(proteinCol));
                foods.setFat(cursor.getFloat(fatCol));
                foods.setCarbohydrate(cursor.getFloat(carbohydrateCol));
                foods.setFiber(cursor.getFloat(fiberCol));
                foods.setVa(cursor.getInt(vaCol));
                foods.setCarotene(cursor.getFloat(caroteneCol));
                foods.setRe(cursor.getFloat(reCol));
                foods.setVb1(cursor.getFloat(vb1Col));
                foods.setVb2(cursor.getFloat(vb2Col));
                foods.setNiacin(cursor.getFloat(niacinCol));
                foods.setVc(cursor.getFloat(vcCol));
                foods.setVe(cursor.getFloat(veCol));
                foods.setCholesterol(cursor.getInt(cholesterolCol));
                foods.setK(cursor.getFloat(kCol));
                foods.setNa(cursor.getFloat(naCol));
                foods.setCa(cursor.getFloat(caCol));
                foods.setMg(cursor.getFloat(mgCol));
                foods.setFe(cursor.getFloat(feCol));
                foods.setMn(cursor.getFloat(mnCol));
                foods.setZn(cursor.getFloat(znCol));
                foods.setCu(cursor.getFloat(cuCol));
                foods.setP(cursor.getFloat(pCol));
                foods.setSe(cursor.getFloat(seCol));
                foods.setCategory(cursor.getInt(categoryCol));
                foods.setImg(cursor.getString(imgCol));
                foods.setBelong(cursor.getString(belongCol));
                foods.setDetails(cursor.getString(detailsCol));
                foodsList.add(foods);
            }
        }
        // The cursor is closed after all rows are copied, so the returned list holds no reference
        // to it.
        cursor.close();
        return foodsList;
    }

    @Override
    public Foods getFoodsById(int id) {
        // unique() gives null when no row has this id and throws when more than one does.
        return foodsDao.queryBuilder().where(JapanFoodsDao.Properties.Id.eq(id)).unique();
    }

    @Override
    public List<Foods> getFoods(List<Integer> ids) {
        // The IN query returns rows in database order, not in the order of ids.
        List<Foods> foods = foodsDao.queryBuilder().where(JapanFoodsDao.Properties.Id.in(ids)).list();
        //结果集排序
        List<Foods> result = new ArrayList<>();
        // Walks ids in the caller's order and appends each fetched food with that id, so ids [5,
        // 2, 9] with rows 2 and 5 found give [5, 2]; missing ids are skipped and a repeated id
        // appears once per repetition.
        for (int i = 0; i < ids.size(); i++) {
            for (Foods food : foods) {
                if (food.getId().intValue() == ids.get(i).intValue()) {
                    result.add(food);
                }
            }
        }
        return result;
    }

}
