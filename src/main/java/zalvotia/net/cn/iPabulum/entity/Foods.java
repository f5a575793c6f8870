/*
 * A mutable record for one food: an id and name, integer codes for language and category, numeric
 * fields named for nutrients, and three text fields (img, belong, details). Each field except id
 * and name starts at zero or an empty string. Setters store whatever they are given, null
 * included, and each matching getter turns a null back into a default before returning it. Callers
 * can therefore read those fields without null checks, but id and name have no such guard and can
 * come back null.
 */
package zalvotia.net.cn.iPabulum.entity;

public class Foods {
    /**
     * Only id and name lack both an initial value and a null-replacing getter, so code reading
     * them must handle null itself.
     */
    private Long id;
    private String name;
    /**
     * These initial values are what the no-argument and id-only constructors leave in place; the
     * all-arguments constructor overwrites every one of them.
     */
    private Integer language = 0;
    private Integer energy = 0;
    private Float protein = 0f;
    private Float fat = 0f;
    private Float carbohydrate = 0f;
    private Float fiber = 0f;
    private Integer va = 0;
    private Float carotene = 0f;
    private Float re = 0f;
    private Float vb1 = 0f;
    private Float vb2 = 0f;
    private Float niacin = 0f;
    private Float vc = 0f;
    private Float ve = 0f;
    private Integer cholesterol = 0;
    private Float k = 0f;
    private Float na = 0f;
    private Float ca = 0f;
    private Float mg = 0f;
    private Float fe = 0f;
    private Float mn = 0f;
    private Float zn = 0f;
    private Float cu = 0f;
    private Float p = 0f;
    private Float se = 0f;
    private Integer category = 0;
    private String img = "";
    private String belong = "";
    private String details = "";

    /**
     * Leaves id and name null and every other field at its declared default.
     */
    public Foods() {
    }

    /**
     * Sets only the id; all other fields keep their declared defaults, and name stays null.
     */
    public Foods(Long id) {
        this.id = id;
    }

    /**
     * Arguments are assigned in the same order as the fields are declared. Many neighbouring
     * parameters share a type, so swapping two of them, such as protein and fat, still compiles
     * and silently stores the wrong values. A null argument replaces the default, and the getter
     * repairs it on first read.
     */
    public Foods(Long id, String name, Integer language, Integer energy, Float protein, Float fat, Float carbohydrate, Float fiber, Integer va, Float carotene, Float re, Float vb1, Float vb2, Float niacin, Float vc, Float ve, Integer cholesterol, Float k, Float na, Float ca, Float mg, Float fe, Float mn, Float zn, Float cu, Float p, Float se, Integer category, String img, String belong, String details) {
        this.id = id;
        this.name = name;
        this.language = language;
        this.energy = energy;
        this.protein = protein;
        this.fat = fat;
        this.carbohydrate = carbohydrate;
        this.fiber = fiber;
        this.va = va;
        this.carotene = carotene;
        this.re = re;
        this.vb1 = vb1;
        this.vb2 = vb2;
        this.niacin = niacin;
        this.vc = vc;
        this.ve = ve;
        this.cholesterol = cholesterol;
        this.k = k;
        this.na = na;
        this.ca = ca;
        this.mg = mg;
        this.fe = fe;
        this.mn = mn;
        this.zn = zn;
        this.cu = cu;
        this.p = p;
        this.se = se;
        this.category = category;
        this.img = img;
        this.belong = belong;
        this.details = details;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Every defaulting getter follows this pattern. It writes the default back into the field
     * rather than only returning it, so a read changes state. For example, after setLanguage(null)
     * the field is null until getLanguage() stores and returns 0.
     */
    public Integer getLanguage() {
        if (null == language)
            language = 0;
        return language;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    /**
     * Energy is an Integer while most nutrient fields are Float, so its default is 0, not 0f.
     */
    public Integer getEnergy() {
        if (null == energy)
            energy = 0;
        return energy;
    }

    public void setEnergy(Integer energy) {
        this.energy = energy;
    }

    public Float getProtein() {
        if (null == protein)
            protein = 0f;
        return protein;
    }

    public void setProtein(Float protein) {
        this.protein = protein;
    }

    public Float getFat() {
        if (null == fat)
            fat = 0f;
        return fat;
    }

    public void setFat(Float fat) {
        this.fat = fat;
    }

    public Float getCarbohydrate() {
        if (null == carbohydrate)
            carbohydrate = 0f;
        return carbohydrate;
    }

    public void setCarbohydrate(Float carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public Float getFiber() {
        if (null == fiber)
            fiber = 0f;
        return fiber;
    }

    public void setFiber(Float fiber) {
        this.fiber = fiber;
    }

    /**
     * Like energy and cholesterol, va holds whole numbers and defaults to the Integer 0.
     */
    public Integer getVa() {
        if (null == va)
            va = 0;
        return va;
    }

    public void setVa(Integer va) {
        this.va = va;
    }

    public Float getCarotene() {
        if (null == carotene)
            carotene = 0f;
        return carotene;
    }

    public void setCarotene(Float carotene) {
        this.carotene = carotene;
    }

    public Float getRe() {
        if (null == re)
            re = 0f;
        return re;
    }

    public void setRe(Float re) {
        this.re = re;
    }

    public Float getVb1() {
        if (null == vb1)
            vb1 = 0f;
        return vb1;
    }

    public void setVb1(Float vb1) {
        this.vb1 = vb1;
    }

    public Float getVb2() {
        if (null == vb2)
            vb2 = 0f;
        return vb2;
    }

    public void setVb2(Float vb2) {
        this.vb2 = vb2;
    }

    public Float getNiacin() {
        if (null == niacin)
            niacin = 0f;
        return niacin;
    }

    public void setNiacin(Float niacin) {
        this.niacin = niacin;
    }

    public Float getVc() {
        if (null == vc)
            vc = 0f;
        return vc;
    }

    public void setVc(Float vc) {
        this.vc = vc;
    }

    public Float getVe() {
        if (null == ve)
            ve = 0f;
        return ve;
    }

    public void setVe(Float ve) {
        this.ve = ve;
    }

    /**
     * Cholesterol is the other Integer among the nutrient fields; a null set here is read back as
     * 0.
     */
    public Integer getCholesterol() {
        if (null == cholesterol)
            cholesterol = 0;
        return cholesterol;
    }

    public void setCholesterol(Integer cholesterol) {
        this.cholesterol = cholesterol;
    }

    /**
     * The single-letter and two-letter nutrient getters from here down to getSe all default a null
     * to 0f in the same way.
     */
    public Float getK() {
        if (null == k)
            k = 0f;
        return k;
    }

    public void setK(Float k) {
        this.k = k;
    }

    public Float getNa() {
        if (null == na)
            na = 0f;
        return na;
    }

    public void setNa(Float na) {
        this.na = na;
    }

    public Float getCa() {
        if (null == ca)
            ca = 0f;
        return ca;
    }

    public void setCa(Float ca) {
        this.ca = ca;
    }

    public Float getMg() {
        if (null == mg)
            mg = 0f;
        return mg;
    }

    public void setMg(Float mg) {
        this.mg = mg;
    }

    public Float getFe() {
        if (null == fe)
            fe = 0f;
        return fe;
    }

    public void setFe(Float fe) {
        this.fe = fe;
    }

    public Float getMn() {
        if (null == mn)
            mn = 0f;
        return mn;
    }

    public void setMn(Float mn) {
        this.mn = mn;
    }

    public Float getZn() {
        if (null == zn)
            zn = 0f;
        return zn;
    }

    public void setZn(Float zn) {
        this.zn = zn;
    }

    public Float getCu() {
        if (null == cu)
            cu = 0f;
        return cu;
    }

    public void setCu(Float cu) {
        this.cu = cu;
    }

    public Float getP() {
        if (null == p)
            p = 0f;
        return p;
    }

    public void setP(Float p) {
        this.p = p;
    }

    public Float getSe() {
        if (null == se)
            se = 0f;
        return se;
    }

    public void setSe(Float se) {
        this.se = se;
    }

    /**
     * Category is a plain integer code with no range check; a null set here reads back as 0.
     */
    public Integer getCategory() {
        if (null == category)
            category = 0;
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    /**
     * A null image is replaced by an empty string, matching the field's initial value.
     */
    public String getImg() {
        if (null == img)
            img = "";
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * The null default here is "#", which differs from the field's initial "". A new Foods()
     * returns "" from getBelong(), but after setBelong(null) it returns "#". Code that tests for
     * an empty belong must allow for both values.
     */
    public String getBelong() {
        if (null == belong)
            belong = "#";
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    /**
     * A null details value reads back as an empty string, matching the initial value.
     */
    public String getDetails() {
        if (null == details)
            details = "";
        return details;
    }

    /**
     * None of the setters validate their input. Negative numbers or empty strings are stored
     * unchanged, and only null gets replaced, and only when the value is read.
     */
    public void setDetails(String details) {
        this.details = details;
    }
}
