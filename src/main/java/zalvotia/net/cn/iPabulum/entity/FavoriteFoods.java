package zalvotia.net.cn.iPabulum.entity;

/**
 * A favorite food: the food's id and its dbType (DBHelper.SYSTEM_FOOD or DBHelper.CUSTOM_FOOD),
 * since a system food and a custom food may share an id.
 */
public class FavoriteFoods {
    private Long id;
    private Integer foodsId;
    private Integer dbType;

    public FavoriteFoods(Long id, Integer foodsId, Integer dbType) {
        this.id = id;
        this.foodsId = foodsId;
        this.dbType = dbType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFoodsId() {
        return foodsId;
    }

    public void setFoodsId(Integer foodsId) {
        this.foodsId = foodsId;
    }

    public Integer getDbType() {
        return dbType;
    }

    public void setDbType(Integer dbType) {
        this.dbType = dbType;
    }
}
