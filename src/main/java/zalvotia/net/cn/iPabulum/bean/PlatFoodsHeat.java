package zalvotia.net.cn.iPabulum.bean;

/**
 * Food row of the history list: the food's name and its energy for the eaten weight.
 */
public class PlatFoodsHeat {
    private PlatFoods platFoods;
    private String foodName;
    private double energyData;

    public PlatFoodsHeat(PlatFoods platFoods) {
        this.platFoods = platFoods;
    }

    public PlatFoods getPlatFoods() {
        return platFoods;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public double getEnergyData() {
        return energyData;
    }

    public void setEnergyData(double energyData) {
        this.energyData = energyData;
    }
}
