package zalvotia.net.cn.iPabulum.bean;

/**
 * Meal type header of the history list with the summed energy of its foods.
 */
public class HistoryFoodTypeBean {
    private String typeName;
    private double allEnergy;

    public HistoryFoodTypeBean(String typeName, double allEnergy) {
        this.typeName = typeName;
        this.allEnergy = allEnergy;
    }

    public String getTypeName() {
        return typeName;
    }

    public double getAllEnergy() {
        return allEnergy;
    }
}
