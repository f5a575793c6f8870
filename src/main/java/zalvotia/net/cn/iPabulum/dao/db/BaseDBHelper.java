package zalvotia.net.cn.iPabulum.dao.db;

import zalvotia.net.cn.iPabulum.entity.Foods;

import java.util.List;

/**
 * Food lookups of one language's system food table; DBHelper picks the helper of the current
 * language.
 */
public abstract class BaseDBHelper {

    /**
     * @param type 1: foods of the category value, 2: foods named value, other: all foods
     */
    public abstract List<Foods> getFoodsList(int type, Object value);

    public abstract List<Foods> getFoodsListByName(String name);

    /**
     * Foods whose name is LIKE the pattern name, leaving out category 13.
     */
    public abstract List<Foods> getFoodsListByNameSql(String name);

    /**
     * @return the food with this id, or null
     */
    public abstract Foods getFoodsById(int id);

    public abstract List<Foods> getFoods(List<Integer> ids);
}
