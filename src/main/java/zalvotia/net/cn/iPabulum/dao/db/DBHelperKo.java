/*
 * Reads food records from the Korean food table through a greenDAO FoodsDao and serves them
 * through the BaseDBHelper query methods. A single shared instance, built lazily, keeps the DAO
 * obtained from the application's FoodsDaoSession, so getInstance has to be called before any
 * query. Most lookups run through a greenDAO QueryBuilder; getFoodsListByNameSql instead assembles
 * raw SQL and maps every cursor column onto a new Foods itself. getFoods puts its results back
 * into the order of the ids it was given.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.KoreaFoodsDao;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库工具类
 */
public class DBHelperKo extends BaseDBHelper {

    /**
     * Shared instance, built on the first getInstance call and reused for the rest of the process.
     */
    private static DBHelperKo instance;
    /**
     * DAO for the Korean table, assigned once in getInstance and used by every query method.
     */
    private FoodsDao foodsDao;

    private DBHelperKo() {
    }

    /**
     * The context matters only on the first call, where it reaches the FoodsDaoSession; later
     * calls hand back the existing object.
     */
    public static DBHelperKo getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelperKo();
            FoodsDaoSession foodsDaoSession = InitApplication.getFoodsDaoSession(context);
            instance.foodsDao = foodsDaoSession.getKoreaFoodsDao();
        }
        return instance;
    }

    @Override
    public List<Foods> getFoodsList(int type, Object value) {
        QueryBuilder<Foods> builder = foodsDao.queryBuilder();
        // Type 1 matches category against value, type 2 matches the full name; any other type
        // leaves the query unfiltered, so all rows come back ordered by name.
        switch (type) {
            case 1://分类
                builder.where(KoreaFoodsDao.Properties.Category.eq(value));
                break;
            case 2://全名
                builder.where(KoreaFoodsDao.Properties.Name.eq(value));
                break;
        }
        builder.orderAsc(KoreaFoodsDao.Properties.Name);
        return builder.list();
    }

    @Override
    public List<Foods> getFoodsListByName(String name) {
        List<Foods> foodsList = new ArrayList<>();
        // Puts % before and after the name so LIKE finds it at any position, e.g. "kimchi" becomes
        // "%kimchi%".
        StringBuffer buffer = new StringBuffer("%").append(name).append("%");
        QueryBuilder<Foods> builder = foodsDao.queryBuilder();
        builder.where(KoreaFoodsDao.Properties.Name.like(buffer.toString()));
        foodsList.addAll(builder.list());
        return foodsList;
    }

    @Override
    public List<Foods> getFoodsListByNameSql(String name) {
        List<Foods> foodsList = new ArrayList<>();

        StringBuilder builder = new StringBuilder();
        builder.append("select * from ");
        // The table name is a literal while the columns come from KoreaFoodsDao properties, so
        // this string has to match the table the DAO maps.
        builder.append("KoreaFOODS").append(" where ");

        //排除分类13的食物
        builder.append(KoreaFoodsDao.Properties.Category.columnName + " != 13").append(" and ");

        // The name fills the ? unchanged, without added %, so partial matching depends on
        // wildcards the caller puts in.
        builder.append(KoreaFoodsDao.Properties.Name.columnName).append(" like ?");
        //按名字长度分组
        builder.append(" group by length(").append(KoreaFoodsDao.Properties.Name.columnName).append(")");
        // Because of the group by on name length, SQLite yields one row per distinct length:
        // matches "bap", "tteok" and "japchae" return three rows, but "bap" and "jeon" together
        // return only one of them.
        Cursor cursor = foodsDao.getDatabase().rawQuery(builder.toString(), new String[]{String.valueOf(name)});
        if (cursor.getCount() >= 0) {
            // Each column index is resolved once by name ahead of the loop and then reused for
            // every row.
            int id = cursor.getColumnIndex(KoreaFoodsDao.Properties.Id.columnName);
            int nameCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Name.columnName);
            int languageCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Language.columnName);
            int energyCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Energy.columnName);
            int proteinCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Protein.columnName);
            int fatCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Fat.columnName);
            int carbohydrateCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Carbohydrate.columnName);
            int fiberCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Fiber.columnName);
            int vaCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Va.columnName);
            int caroteneCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Carotene.columnName);
            int reCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Re.columnName);
            int vb1Col = cursor.getColumnIndex(KoreaFoodsDao.Properties.Vb1.columnName);
            int vb2Col = cursor.getColumnIndex(KoreaFoodsDao.Properties.Vb2.columnName);
            int niacinCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Niacin.columnName);
            int vcCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Vc.columnName);
            int veCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Ve.columnName);
            int cholesterolCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Cholesterol.columnName);
            int kCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.K.columnName);
            int naCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Na.columnName);
            int caCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Ca.columnName);
            int mgCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Mg.columnName);
            int feCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Fe.columnName);
            int mnCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Mn.columnName);
            int znCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Zn.columnName);
            int cuCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Cu.columnName);
            int pCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.P.columnName);
            int seCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Se.columnName);
            int categoryCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Category.columnName);
            int imgCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Img.columnName);
            int belongCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Belong.columnName);
            int detailsCol = cursor.getColumnIndex(KoreaFoodsDao.Properties.Details.columnName);
            // Every row produces a fresh Foods; the cursor getter chosen per column (getLong,
            // getInt, getFloat, getString) sets how the stored value is converted.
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
        // Closing the cursor here, after every row has been copied, leaves the returned list
        // independent of it.
        cursor.close();
        return foodsList;
    }

    @Override
    public Foods getFoodsById(int id) {
        // unique() returns null if no row has this id and throws if several do.
        return foodsDao.queryBuilder().where(KoreaFoodsDao.Properties.Id.eq(id)).unique();
    }

    @Override
    public List<Foods> getFoods(List<Integer> ids) {
        // Rows from the IN query arrive in database order rather than the order of ids.
        List<Foods> foods = foodsDao.queryBuilder().where(KoreaFoodsDao.Properties.Id.in(ids)).list();
        //结果集排序
        List<Foods> result = new ArrayList<>();
        // Rebuilds the list in the order of ids by scanning the fetched foods for each id: ids [7,
        // 3] with both rows found give [7, 3]; ids with no row add nothing and a repeated id adds
        // its food again.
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
