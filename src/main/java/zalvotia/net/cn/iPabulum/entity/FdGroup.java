package zalvotia.net.cn.iPabulum.entity;

/**
 * A food group of the system food tables. The code is zero-padded text ("0100"); the foods of the
 * group hold its numeric value (100) as their category.
 */
public class FdGroup {
    private String fdGrpCd;
    private String fdGrpDesc;

    public FdGroup(String fdGrpCd, String fdGrpDesc) {
        this.fdGrpCd = fdGrpCd;
        this.fdGrpDesc = fdGrpDesc;
    }

    public String getFdGrpCd() {
        return fdGrpCd;
    }

    public void setFdGrpCd(String fdGrpCd) {
        this.fdGrpCd = fdGrpCd;
    }

    public String getFdGrpDesc() {
        return fdGrpDesc;
    }

    public void setFdGrpDesc(String fdGrpDesc) {
        this.fdGrpDesc = fdGrpDesc;
    }
}
