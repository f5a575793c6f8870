/*
 * Plain holder for one RECENT row, filled and read by RecentDao. The id stays null until the first
 * insert, when RecentDao sets it to the new row id. Every field may be null, because NULL columns
 * are read back as null.
 */
package zalvotia.net.cn.iPabulum.entity;

/**
 * A recently viewed food: the food's id and dbType, and how often it was viewed.
 */
public class Recent {
    private Long id;
    private Integer foodId;
    private Integer count;
    private Integer dbType;

    public Recent(Long id, Integer foodId, Integer count, Integer dbType) {
        this.id = id;
        this.foodId = foodId;
        this.count = count;
        this.dbType = dbType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFoodId() {
        return foodId;
    }

    public void setFoodId(Integer foodId) {
        this.foodId = foodId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getDbType() {
        return dbType;
    }

    public void setDbType(Integer dbType) {
        this.dbType = dbType;
    }
}
