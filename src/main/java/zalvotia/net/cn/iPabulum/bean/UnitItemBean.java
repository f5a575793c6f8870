package zalvotia.net.cn.iPabulum.bean;

/**
 * One scale unit in the unit list; status marks the selected one.
 */
public class UnitItemBean {
    private String name;
    private int unitType;
    private boolean status;

    public UnitItemBean(String name, int unitType) {
        this.name = name;
        this.unitType = unitType;
    }

    public String getName() {
        return name;
    }

    public int getUnitType() {
        return unitType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
