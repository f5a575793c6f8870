package zalvotia.net.cn.iPabulum.bean;

import zalvotia.net.cn.iPabulum.entity.Plate;

/**
 * A plate row with its checked state in edit mode. Equality stays identity: PlatFragment's
 * contains and removeAll must match the very item, even when two rows hold equal foods.
 */
public class PlateFoods {
    private Plate plate;
    private boolean checked;

    public PlateFoods(Plate plate) {
        this.plate = plate;
    }

    public Plate getPlate() {
        return plate;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
