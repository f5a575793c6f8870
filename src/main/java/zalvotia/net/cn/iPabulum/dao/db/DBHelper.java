/*
 * Central data access for the food screens: system foods are read from one of several per-language
 * food databases chosen by the current language id, and user data (favorites, recently viewed
 * foods, eating history, plates, users and custom foods) goes through greenDAO DAOs from a second
 * session. getInstance wires a single shared object with the food-group DAO, all language helpers
 * and the user-side DAOs, and the other methods only work after it has succeeded. Favorite and
 * recent rows identify a food by its id plus a dbType taken from the food's category, so the same
 * numeric id can exist once as a system food and once as a custom food. Deleting a custom food
 * also removes its favorite and recent rows.
 */
package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.InitApplication;
import zalvotia.net.cn.iPabulum.dao.FavoriteFoodsDao;
import zalvotia.net.cn.iPabulum.dao.FdGroupDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDao;
import zalvotia.net.cn.iPabulum.dao.FoodsDaoSession;
import zalvotia.net.cn.iPabulum.dao.HistoryDao;
import zalvotia.net.cn.iPabulum.dao.IpabulumDaoSession;
import zalvotia.net.cn.iPabulum.dao.PlateDao;
import zalvotia.net.cn.iPabulum.dao.RecentDao;
import zalvotia.net.cn.iPabulum.dao.UserDao;
import zalvotia.net.cn.iPabulum.entity.FavoriteFoods;
import zalvotia.net.cn.iPabulum.entity.FdGroup;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.entity.History;
import zalvotia.net.cn.iPabulum.entity.Plate;
import zalvotia.net.cn.iPabulum.entity.Recent;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;

import android.content.Context;
import android.database.Cursor;

import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DBHelper {

    /**
     * Log tag; the next three constants are only keys of the map built by isAddedRecent and read
     * by addRecentFoods and deleteRecentFood.
     */
    private static final String TAG = "DBHelper";
    private static final String ADDED_RECENT = "ADDED_RECENT";
    private static final String LOOK_COUNT = "LOOK_COUNT";
    private static final String RECENT_ID = "RECENT_ID";

    /**
     * 系统食物标示
     */
    public static final int SYSTEM_FOOD = 1;
    /**
     * 用户自定义食物标示
     */
    public static final int CUSTOM_FOOD = 0;


    /**
     * 简体中文对应的lang
     */
    public static final int LANGUAGE_ZH = 1;
    /**
     * 繁体中文对应的lang
     */
    public static final int LANGUAGE_TW = 2;
    /**
     * 英文
     */
    public static final int LANGUAGE_EN = 3;
    /**
     * 韩文
     */
    public static final int LANGUAGE_KO = 4;
    /**
     * 西班牙语
     */
    public static final int LANGUAGE_ES = 5;
    /**
     * 葡萄牙语
     */
    public static final int LANGUAGE_PT = 6;
    /**
     * 俄语
     */
    public static final int LANGUAGE_RU = 7;
    /**
     * 荷兰语
     */
    public static final int LANGUAGE_NL = 8;
    /**
     * 波兰语
     */
    public static final int LANGUAGE_PL = 9;
    /**
     * 日语
     */
    public static final int LANGUAGE_JA = 10;
    /**
     * 法语
     */
    public static final int LANGUAGE_FR = 11;
    /**
     * 阿拉伯语
     */
    public static final int LANGUAGE_AR = 12;
    /**
     * 德语
     */
    public static final int LANGUAGE_DE = 13;
    /**
     * 意大利语
     */
    public static final int LANGUAGE_IT = 14;
    /**
     * 默认语言
     */
    public static final int LANGUAGE_DEFAULT = 0;

    /**
     * Selector values, one for a lookup by id and one for a lookup by name; this class does not
     * read them itself.
     */
    public static final int GET_FOODS_BY_ID = 1;
    public static final int GET_FOODS_BY_NAME = 2;
    /**
     * Context of the last successful initialization, compared in getInstance when building the
     * shared object.
     */
    private static Context sContext;

    private FdGroupDao mFdGroupDao;
    private FavoriteFoodsDao favoriteFoodsDao;
    private RecentDao recentDao;
    private HistoryDao historyDao;
    private PlateDao mPlateDao;
    private UserDao userDao;
    private FoodsDao customFoodsDao;

    private static volatile DBHelper instance;
    private BaseDBHelper mDBHelperUS;
    private BaseDBHelper mDBHelperKo;
    private DBHelperZh mDBHelperZh;
    private BaseDBHelper mDBHelperNl;
    private BaseDBHelper mDBHelperPl;
    private BaseDBHelper mDBHelperja;
    private BaseDBHelper mDBHelperFr;
    private BaseDBHelper mDBHelperPt;
    private BaseDBHelper mDBHelperRu;
    private BaseDBHelper mDBHelperAr;
    private BaseDBHelper mDBHelperDe;
    private BaseDBHelper mDBHelperIt;
    private BaseDBHelper mDBHelperSp;
    /**
     * Current language, one of the LANGUAGE_ constants; it starts at 0 (LANGUAGE_DEFAULT), which
     * getDBHelper routes to the US helper.
     */
    private int languageId;


    /**
     * Stores the language for getDBHelper and forwards it to the Chinese helper, which is told
     * LANGUAGE_EN when the choice is LANGUAGE_TW (2 becomes 3) and the id unchanged otherwise. It
     * reaches that helper through the static instance, so getInstance must have completed first.
     */
    public void setLanguageId(int languageId) {
        this.languageId = languageId;
        if (DBHelper.instance.mDBHelperZh != null) {
            DBHelper.instance.mDBHelperZh.setLanguageId(languageId == LANGUAGE_TW ? LANGUAGE_EN : languageId);
        }
    }

    public int getLanguageId() {
        return languageId;
    }

    private DBHelper() {

    }

    /**
     * Lazily builds the single shared object with double-checked locking on the class and a
     * volatile field. If the foods session is unavailable it leaves the field null and returns
     * null, so a later call tries again. The new object is filled through a local variable and
     * published only at the end, so other threads never see a half-wired helper.
     */
    public static DBHelper getInstance(Context context) {
        // 双重校验锁
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null || sContext != context) {
                    sContext = context;
                    L.i(TAG, "食品库初始化");
                    DBHelper instance = new DBHelper();
                    // Turns off greenDAO's global SQL and value logging for every query builder in
                    // the process.
                    QueryBuilder.LOG_SQL = false;
                    QueryBuilder.LOG_VALUES = false;
                    FoodsDaoSession foodsDaoSession = InitApplication.getFoodsDaoSession(context);
                    if (foodsDaoSession == null) {
                        DBHelper.instance = null;
                        return null;
                    }
                    instance.mFdGroupDao = foodsDaoSession.getFdGroupDao();
                    instance.mDBHelperUS = DBHelperUS.getInstance(context);
                    instance.mDBHelperKo = DBHelperKo.getInstance(context);
                    instance.mDBHelperPt = DBHelperPt.getInstance(context);
                    instance.mDBHelperRu = DBHelperRu.getInstance(context);
                    instance.mDBHelperSp = DBHelperSp.getInstance(context);
                    instance.mDBHelperZh = DBHelperZh.getInstance(context);
                    instance.mDBHelperNl = DBHelperNl.getInstance(context);
                    instance.mDBHelperPl = DBHelperPl.getInstance(context);
                    instance.mDBHelperja = DBHelperJA.getInstance(context);
                    instance.mDBHelperFr = DBHelperFr.getInstance(context);
                    instance.mDBHelperAr = DBHelperAr.getInstance(context);
                    instance.mDBHelperDe = DBHelperDe.getInstance(context);
                    instance.mDBHelperIt = DBHelperIt.getInstance(context);

                    // The user-side DAOs come from a separate session from the food-group DAO, so
                    // favorites, history and custom foods live apart from the system food data.
                    IpabulumDaoSession ipabulumDaoSession = InitApplication.getMyFoodsDaoSession(context);
                    instance.favoriteFoodsDao = ipabulumDaoSession.getFavoriteFoodsDao();
                    instance.recentDao = ipabulumDaoSession.getRecentDao();
                    instance.historyDao = ipabulumDaoSession.getHistoryDao();
                    instance.mPlateDao = ipabulumDaoSession.getPlateDao();
                    instance.userDao = ipabulumDaoSession.getUserDao();
                    instance.customFoodsDao = ipabulumDaoSession.getFoodsDao();
                    DBHelper.instance = instance;
                }
            }
        }
        return instance;
    }


    /**
     * Replaces the shared object directly, bypassing the wiring done in getInstance.
     */
    public static void setInstance(DBHelper instance) {
        DBHelper.instance = instance;
    }

    /**
     * Category 0 marks a custom food (addCustomFood sets it), and any other category counts as a
     * system food; this value is the dbType stored with favorite and recent rows.
     */
    public int getDbType(Foods food) {
        if (food.getCategory() == 0) {
            return CUSTOM_FOOD;
        } else {
            return SYSTEM_FOOD;
        }
    }

    /**
     * 根据语言id获取数据库工具类
     */
    public BaseDBHelper getDBHelper() {

        // Traditional and Simplified Chinese share one helper; any id outside 1 to 14, including
        // the default 0, falls back to the US helper.
        switch (languageId) {
            case LANGUAGE_ZH:
            case LANGUAGE_TW:
                return mDBHelperZh;
            case LANGUAGE_EN:
                return mDBHelperUS;
            case LANGUAGE_KO:
                return mDBHelperKo;
            case LANGUAGE_ES:
                return mDBHelperSp;
            case LANGUAGE_PT:
                return mDBHelperPt;
            case LANGUAGE_RU:
                return mDBHelperRu;
            case LANGUAGE_NL:
                return mDBHelperNl;
            case LANGUAGE_PL:
                return mDBHelperPl;
            case LANGUAGE_JA:
                return mDBHelperja;
            case LANGUAGE_FR:
                return mDBHelperFr;
            case LANGUAGE_AR:
                return mDBHelperAr;
            case LANGUAGE_DE:
                return mDBHelperDe;
            case LANGUAGE_IT:
                return mDBHelperIt;
            default:
                return mDBHelperUS;
        }
    }

    /**
     * Lists all food groups, ascending by group code.
     */
    public List<FdGroup> getFdGroupList() {
        QueryBuilder<FdGroup> queryBuilder = mFdGroupDao.queryBuilder();
        queryBuilder.orderAsc(FdGroupDao.Properties.FdGrpCd);
        List<FdGroup> list = queryBuilder.list();
        return list;
    }

    /**
     * Food group codes are stored as zero-padded text, so the int is padded before the lookup; no
     * matching group yields an empty string.
     */
    public String getFdGroupName(int i) {
        QueryBuilder<FdGroup> queryBuilder = mFdGroupDao.queryBuilder();
        String sFd = getFourInt(i);
        queryBuilder.where(FdGroupDao.Properties.FdGrpCd.eq(sFd));
        FdGroup group = queryBuilder.unique();
        if (group == null) {
            return "";
        }
        return group.getFdGrpDesc();
    }

    /**
     * The "#0000" pattern pads to at least four digits without truncating, e.g. 12 gives "0012"
     * and 12345 stays "12345"; the US symbols keep the digits ASCII whatever the device locale.
     */
    private String getFourInt(double value) {
        DecimalFormat df = new DecimalFormat("#0000", DecimalFormatSymbols.getInstance(Locale.US));
        return df.format(value);
    }

    /**
     * Delegates to the current language helper and copies the result into a new list the caller
     * may change.
     */
    public List<Foods> getFoodsList(int fdGrpCd, Object object) {
        BaseDBHelper baseDBHelper = getDBHelper();
        ArrayList<Foods> list = new ArrayList<>(baseDBHelper.getFoodsList(fdGrpCd, object));
        return list;
    }

    /**
     * Wraps the name in SQL LIKE wildcards, e.g. "rice" becomes "%rice%", and runs the same
     * pattern against the language helper and the custom food table. System matches come first in
     * the returned list, followed by custom matches. Wildcard characters inside the name are not
     * escaped, so they also act as wildcards.
     */
    public List<Foods> getFoodsListByName(String name) {
        List<Foods> allList = new ArrayList<>();
        String per = "%".toLowerCase(Locale.US);
        StringBuilder builder = new StringBuilder();
        builder.append(per).append((name)).append(per);
        BaseDBHelper baseDBHelper = getDBHelper();
        List<Foods> list = new ArrayList<>(baseDBHelper.getFoodsListByNameSql((builder.toString())));
        QueryBuilder<Foods> queryBuilder = customFoodsDao.queryBuilder();

        queryBuilder.where(FoodsDao.Properties.Name.like(builder.toString()));
        List<Foods> customList = queryBuilder.list();

        allList.addAll(list);
        allList.addAll(customList);
        return allList;
    }

   /**
    * CUSTOM_FOOD ids are looked up in the user database; any other dbType goes to the current
    * language helper, so a system id depends on the language in effect.
    */
   public Foods getFoodsById(int id, int dbType) {

        if (dbType == CUSTOM_FOOD) {
            QueryBuilder<Foods> queryBuilder = customFoodsDao.queryBuilder();
            queryBuilder.where(FoodsDao.Properties.Id.eq(id));
            Foods foods = queryBuilder.unique();
            return foods;
        } else {
            BaseDBHelper baseDBHelper = getDBHelper();
            Foods foods = baseDBHelper.getFoodsById(id);
            return foods;
        }
    }

    /**
     * Loads the foods whose ids are in idList (excluding category 13) with one IN query, then
     * rebuilds the list in idList order because the query returns rows in database order. The
     * nested loop means an id listed twice yields the food twice, and ids with no row are skipped.
     * Finally foods whose language differs from languageId are dropped.
     */
    public List<Foods> getFoods(FoodsDao foodsDao, List<Integer> idList) {
        Foods item;
        List<Foods> allList = foodsDao.queryBuilder()
                .where(FoodsDao.Properties.Id.in(idList)
                        , FoodsDao.Properties.Category.notEq(13))
                .list();
        List<Foods> sortList = new ArrayList<>();
        for (int i = 0; i < idList.size(); i++) {
            for (int j = 0; j < allList.size(); j++) {
                item = allList.get(j);
                if (item.getId().intValue() == idList.get(i).intValue()) {
                    sortList.add(item);
                }
            }
        }
        return getResultList(sortList);
    }

    /**
     * Collects non-matching foods first and removes them afterwards, so the list is not changed
     * while getFoodByLanguage walks it.
     */
    private List<Foods> getResultList(List<Foods> list) {
        List<Foods> removeList = new ArrayList<>();
        getFoodByLanguage(list, removeList);
        list.removeAll(removeList);
        return list;
    }

    private void getFoodByLanguage(List<Foods> originFoodList, List<Foods> removeList) {
        for (int i = 0; i < originFoodList.size(); i++) {
            if (originFoodList.get(i).getLanguage() != languageId) {
                removeList.add(originFoodList.get(i));
            }
        }
    }

    /**
     * System foods by id through the current language helper, copied into a new list.
     */
    public List<Foods> getFoods(List<Integer> idList) {
        BaseDBHelper baseDBHelper = getDBHelper();
        ArrayList<Foods> list = new ArrayList<>(baseDBHelper.getFoods(idList));
        return list;

    }

    /**
     * Does nothing for null or already-favorited foods; the new row gets its key from the database
     * and stores the id as int together with the dbType.
     */
    public void addFavoriteFood(Foods foods) {
        if (isAddedFavorite(foods) || foods == null) {
            return;
        }

        FavoriteFoods favoriteFoods = new FavoriteFoods(null,
                (HandleDatas.long2Int(foods.getId())), getDbType(foods));

        favoriteFoodsDao.insertWithoutSettingPk(favoriteFoods);
    }

    /**
     * 已收藏此食物
     */
    public boolean isAddedFavorite(Foods foods) {
        // A food without an id cannot have been saved as a favorite, so it reports false without
        // querying. Otherwise it counts rows matching both the id and the dbType.
        if (foods == null || foods.getId() == null) {
            return false;
        } else {
            QueryBuilder<FavoriteFoods> queryBuilder = favoriteFoodsDao.queryBuilder();
            queryBuilder.where(
                    FavoriteFoodsDao.Properties.FoodsId.eq(foods.getId()),
                    FavoriteFoodsDao.Properties.DbType.eq(getDbType(foods)));
            long count = queryBuilder.buildCount().count();
            return count > 0 ? true : false;
        }
    }

    /**
     * Returns every favorite row of both dbTypes; callers resolve them to foods with getFoodsById.
     */
    public List<FavoriteFoods> getFavoriteFoods() {
        List<FavoriteFoods> favoriteFoodsList = favoriteFoodsDao.loadAll();
        return favoriteFoodsList;
    }

    /**
     * 删除收藏食物
     */
    public void deleteFavoriteFoods(Foods foods) {
        // Deletes by query on id plus dbType without detaching cached FavoriteFoods entities, so
        // entities already loaded stay in greenDAO's cache.
        if (isAddedFavorite(foods)) {
            QueryBuilder<FavoriteFoods> queryBuilder = favoriteFoodsDao.queryBuilder()
                    .where(FavoriteFoodsDao.Properties.FoodsId.eq(foods.getId()),
                            FavoriteFoodsDao.Properties.DbType.eq(getDbType(foods)));
            DeleteQuery<FavoriteFoods> deleteQuery = queryBuilder.buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 添加最近查看
     */
    public void addRecentFoods(Foods foods) {
        // The first view of a food inserts a row with count 1; each later view raises that count
        // by one. Both paths trim the table afterwards, so it keeps at most MAX_RECENT rows.
        if (foods == null) {
            return;
        }
        Map<String, Object> map = isAddedRecent(foods);
        // 如果添加过
        if ((Boolean) map.get(ADDED_RECENT)) {
            int count = (int) map.get(LOOK_COUNT);
            Long id = (Long) map.get(RECENT_ID);
            updateRecentCount(id, foods, count);
        } else {
            Recent recent = new Recent(null,
                    HandleDatas.long2Int(foods.getId()), 1, getDbType(foods));
            recentDao.insert(recent);
            deleteRecentDaoOverData(recentDao);
        }
    }

    /**
     * 修改最近查看
     */
    private void updateRecentCount(Long id, Foods foods, int count) {
        // Reuses the existing key, so insertOrReplace overwrites the old row instead of adding a
        // second one for the same food.
        Recent recent = new Recent(id,
                HandleDatas.long2Int(foods.getId()), count + 1, getDbType(foods));
        recentDao.insertOrReplace(recent);
        deleteRecentDaoOverData(recentDao);
    }

    /**
     * 最近查看列表，不超过最大值
     */
    private static final int MAX_RECENT = 100;

    /**
     * Sorts by view count and then by id, both descending, and deletes everything from position
     * 100 on. With 101 rows, the single row deleted is the one with the lowest count, and among
     * equal counts the one with the smallest id.
     */
    private void deleteRecentDaoOverData(RecentDao recentDao) {
        if (recentDao.count() > MAX_RECENT) {
            List<Recent> recentList = recentDao.queryBuilder().orderDesc(
                    RecentDao.Properties.Count,
                    RecentDao.Properties.Id).list();
            for (int i = MAX_RECENT; i < recentList.size(); i++) {
                recentDao.delete(recentList.get(i));
            }
        }
    }

    /**
     * Returns a map with ADDED_RECENT always set and, when true, LOOK_COUNT and RECENT_ID from the
     * matching row. unique() expects at most one row per id and dbType, which addRecentFoods keeps
     * by checking before inserting.
     */
    private Map<String, Object> isAddedRecent(Foods foods) {
        Map<String, Object> map = new HashMap<>();
        QueryBuilder<Recent> queryBuilder = recentDao.queryBuilder();
        queryBuilder.where(
                RecentDao.Properties.FoodId.eq(foods.getId()),
                RecentDao.Properties.DbType.eq(getDbType(foods)));
        long count = queryBuilder.buildCount().count();
        boolean added = count > 0 ? true : false;
        map.put(ADDED_RECENT, added);
        if (added) {
            Recent recent = queryBuilder.unique();
            map.put(LOOK_COUNT, recent.getCount());
            map.put(RECENT_ID, recent.getId());
        }
        return map;
    }

    /**
     * Most viewed first, newest id first among ties, cut to count entries. All rows are loaded
     * before cutting, and a count of zero or below never matches the size check, so the whole
     * table comes back.
     */
    public List<Recent> getRecentList(int count) {
        List<Recent> recentList = new ArrayList<>();
        QueryBuilder<Recent> recentQueryBuilder =
                recentDao.queryBuilder().orderDesc(RecentDao.Properties.Count, RecentDao.Properties.Id);
        List<Recent> allRecentList = recentQueryBuilder.list();
        for (Recent item : allRecentList) {
            recentList.add(item);
            if (recentList.size() == count) {
                break;
            }
        }
        return recentList;
    }

    /**
     * 删除最近时间的食物
     */
    public void deleteRecentFood(Foods foods) {
        // The existence check uses the same id and dbType condition as the delete query.
        Map<String, Object> map = isAddedRecent(foods);
        if ((Boolean) map.get(ADDED_RECENT)) {
            QueryBuilder<Recent> queryBuilder = recentDao.queryBuilder().where(
                    RecentDao.Properties.FoodId.eq(foods.getId()),
                    RecentDao.Properties.DbType.eq(getDbType(foods)));
            DeleteQuery<Recent> deleteQuery = queryBuilder.buildDelete();
            deleteQuery.executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 添加自定义食物
     */
    public void addCustomFood(Foods foods) {
        // Custom foods are unique by exact name: a second food with an existing name is silently
        // not inserted. Setting category 0 is what makes getDbType treat it as custom, and the
        // food is tagged with the current language.
        if (!isAddedCustom(foods.getName())) {
            foods.setCategory(CUSTOM_FOOD);
            foods.setLanguage(languageId);
            customFoodsDao.insert(foods);
        }
    }


    /**
     * 修改自定义食物
     */
    public void updateCustomFoods(Foods foods) {
        // insertOrReplace updates the row with the same key, or inserts it when no row has that
        // key.
        if (foods != null) {
            customFoodsDao.insertOrReplace(foods);
        }
    }

    /**
     * Exact name match against custom foods only; the parameter holds a food name.
     */
    public boolean isAddedCustom(String packageName) {
        QueryBuilder<Foods> queryBuilder = customFoodsDao.queryBuilder();
        queryBuilder.where(FoodsDao.Properties.Name.eq(packageName));
        long count = queryBuilder.buildCount().count();
        return count > 0 ? true : false;
    }

    public List<Foods> getAllCustomFoods() {
        List<Foods> customFoodsList = customFoodsDao.loadAll();
        return customFoodsList;
    }

    /**
     * 清除自定义食物的缓存实体
     */
    public void clearCustomFoods() {
        // Only empties greenDAO's identity cache for custom foods; stored rows are untouched, and
        // later loads read fresh entities.
        customFoodsDao.detachAll();
    }

    /**
     * 根据id获取自定义食物
     */
    public List<Foods> getCustomFoods(List<Integer> idList) {
        // Custom foods by id in database order, with no language filter, unlike getFoods.
        QueryBuilder<Foods> queryBuilder = customFoodsDao.queryBuilder()
                .where(FoodsDao.Properties.Id.in(idList));
        List<Foods> list = queryBuilder.list();
        return list;

    }

    public void deleteCustomFoods(Foods foods) {
        // The food object is still needed after its row is gone, because favorites and recent rows
        // are removed by its id and category.
        customFoodsDao.deleteByKey(foods.getId());
        deleteFavoriteFoods(foods);
        deleteRecentFood(foods);
    }

    /**
     * 添加食用记录
     */
    public void addHistoryList(List<History> historyList) {
        // saveInTx inserts entities without a key and updates those with one, all in a single
        // transaction.
        historyDao.saveInTx(historyList);
    }

    /**
     * 添加食用记录
     */
    public void addHistory(History history) {
        historyDao.insertOrReplaceInTx(history);
    }

    /**
     * 删除食用记录
     */
    public void deleteHistory(History history) {
        // Removes only by key; a history entry without an id matches nothing.
        historyDao.deleteByKey(history.getId());
    }

    /**
     * 删除食用记录列表
     */
    public void deleteHistoryList(List<History> historyList) {
        historyDao.deleteInTx(historyList);
    }

    /**
     * Raw SQL on the session's database, since greenDAO's query builder has no DISTINCT column
     * query. It returns each history date once in ascending text order, and the cursor is closed
     * after reading. An empty table yields an empty list.
     */
    public List<String> listDisDate(IpabulumDaoSession daoSession) {
        String sql = "SELECT DISTINCT " + HistoryDao.Properties.Date.columnName + " FROM HISTORY ORDER BY "
                + HistoryDao.Properties.Date.columnName + " ASC";
        ArrayList<String> result = new ArrayList<>();
        Cursor c = daoSession.getDatabase().rawQuery(sql, null);

        if (c.moveToFirst()) {
            do {
                String dateStr = c.getString(0);
                result.add(dateStr);
            } while (c.moveToNext());
        }

        c.close();
        return result;
    }

    /**
     * Entries of one date sorted by time; the date must equal the stored text exactly. Returns an
     * empty list when the DAO was never wired.
     */
    public List<History> getHistoryByDate(String formatStr) {
        if (historyDao == null) {
            return new ArrayList<>();
        }
        return historyDao.queryBuilder()
                .where(HistoryDao.Properties.Date.eq(formatStr))
                .orderAsc(HistoryDao.Properties.Time)
                .build().list();
    }

    public List<History> getAllHistory() {
        return historyDao.loadAll();
    }

    public void clearHistory() {
        historyDao.deleteAll();
    }

    /**
     * Each plate method below silently does nothing when the plate DAO was never wired.
     */
    public void addPlate(Plate plate) {
        if (mPlateDao != null) {
            mPlateDao.insert(plate);
        }
    }

    public void upDataPlate(Plate plate) {
        if (mPlateDao != null) {
            mPlateDao.insertOrReplace(plate);
        }
    }

    public void deletePlate(Plate plate) {
        if (mPlateDao != null) {
            mPlateDao.deleteByKey(plate.getId());
        }
    }

    public void deletePlateList(List<Plate> plates) {
        if (mPlateDao != null) {
            mPlateDao.deleteInTx(plates);
        }
    }

    /**
     * Same distinct-date raw query as listDisDate, run on the PLATE table.
     */
    public List<String> listPlateDisDate(IpabulumDaoSession daoSession) {
        String sql = "SELECT DISTINCT " + PlateDao.Properties.Date.columnName + " FROM PLATE ORDER BY "
                + PlateDao.Properties.Date.columnName + " ASC";
        ArrayList<String> result = new ArrayList<>();
        Cursor c = daoSession.getDatabase().rawQuery(sql, null);

        if (c.moveToFirst()) {
            do {
                String dateStr = c.getString(0);
                result.add(dateStr);
            } while (c.moveToNext());
        }

        c.close();
        return result;
    }

    /**
     * Plates of one date by time; unlike getHistoryByDate it returns null, not an empty list, when
     * the DAO is missing.
     */
    public List<Plate> getPlateByDate(String formatStr) {
        List<Plate> plates = null;
        if (mPlateDao != null) {
            QueryBuilder<Plate> queryBuilder = mPlateDao.queryBuilder();
            queryBuilder.where(PlateDao.Properties.Date.eq(formatStr))
                    .orderAsc(PlateDao.Properties.Time);
            plates = queryBuilder.list();
        }

        return plates;
    }

    /**
     * Despite its name, this overload looks up a single plate by primary key and returns null if
     * none matches.
     */
    public Plate getPlateByDate(Long id) {
        Plate plate = null;
        if (mPlateDao != null) {
            plate = mPlateDao.queryBuilder()
                    .where(PlateDao.Properties.Id.eq(id)).unique();
        }

        return plate;
    }

    /**
     * Counts plates of one date and narrows the long count to int.
     */
    public int getPlateDateCount(String formatStr) {
        long count = 0;
        if (mPlateDao != null) {
            QueryBuilder<Plate> queryBuilder = mPlateDao.queryBuilder();
            queryBuilder.where(PlateDao.Properties.Date.eq(formatStr));

            count = queryBuilder.count();
        }
        return (int) count;
    }

    /**
     * Wipes every user-side table (favorites, recent, history, users, plates, custom foods); food
     * groups and the per-language system food databases are left untouched.
     */
    public void clearAllData() {
        if (favoriteFoodsDao != null) {
            favoriteFoodsDao.deleteAll();
        }
        if (recentDao != null) {
            recentDao.deleteAll();
        }
        if (historyDao != null) {
            historyDao.deleteAll();
        }

        if (userDao != null) {
            userDao.deleteAll();
        }

        if (mPlateDao != null) {
            mPlateDao.deleteAll();
        }

        if (customFoodsDao != null) {
            customFoodsDao.deleteAll();
        }
    }

}
