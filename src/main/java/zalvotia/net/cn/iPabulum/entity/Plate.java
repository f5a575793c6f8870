package zalvotia.net.cn.iPabulum.entity;

/**
 * A food put on the plate: a copy of the food's values per 100 g with the weight in grams, the
 * date, the time and the meal type. The id is the plate row's own, not the food's.
 */
public class Plate extends Foods {
    private Double weight;
    private String date;
    private String time;
    private String type;

    public Plate(Long id, String name, Integer language, Integer energy, Float protein, Float fat, Float carbohydrate, Float fiber, Integer va, Float carotene, Float re, Float vb1, Float vb2, Float niacin, Float vc, Float ve, Integer cholesterol, Float k, Float na, Float ca, Float mg, Float fe, Float mn, Float zn, Float cu, Float p, Float se, Integer category, String img, String belong, String details, Double weight, String date, String time, String type) {
        super(id, name, language, energy, protein, fat, carbohydrate, fiber, va, carotene, re, vb1, vb2, niacin, vc, ve, cholesterol, k, na, ca, mg, fe, mn, zn, cu, p, se, category, img, belong, details);
        this.weight = weight;
        this.date = date;
        this.time = time;
        this.type = type;
    }

    /**
     * Copies the food's values and leaves the id empty, so saving the plate inserts a new row.
     */
    public Plate(Foods foods, double weight, String date, String time, String type) {
        this(null, foods.getName(), foods.getLanguage(), foods.getEnergy(), foods.getProtein(), foods.getFat(), foods.getCarbohydrate(), foods.getFiber(), foods.getVa(), foods.getCarotene(), foods.getRe(), foods.getVb1(), foods.getVb2(), foods.getNiacin(), foods.getVc(), foods.getVe(), foods.getCholesterol(), foods.getK(), foods.getNa(), foods.getCa(), foods.getMg(), foods.getFe(), foods.getMn(), foods.getZn(), foods.getCu(), foods.getP(), foods.getSe(), foods.getCategory(), foods.getImg(), foods.getBelong(), foods.getDetails(), weight, date, time, type);
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
