package zalvotia.net.cn.iPabulum.bean;

import zalvotia.net.cn.iPabulum.entity.History;

/**
 * A history row with its checked state in edit mode. Equality is identity, which the selection
 * lists rely on.
 */
public class PlatFoods {
    private History history;
    private boolean checked;

    public History getHistory() {
        return history;
    }

    public void setHistory(History history) {
        this.history = history;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
