package zalvotia.net.cn.iPabulum.entity;

/**
 * A food that was eaten: a plate row moved into the history, with the same columns.
 */
public class History extends Plate {

    public History(Long id, String name, Integer language, Integer energy, Float protein, Float fat, Float carbohydrate, Float fiber, Integer va, Float carotene, Float re, Float vb1, Float vb2, Float niacin, Float vc, Float ve, Integer cholesterol, Float k, Float na, Float ca, Float mg, Float fe, Float mn, Float zn, Float cu, Float p, Float se, Integer category, String img, String belong, String details, Double weight, String date, String time, String type) {
        super(id, name, language, energy, protein, fat, carbohydrate, fiber, va, carotene, re, vb1, vb2, niacin, vc, ve, cholesterol, k, na, ca, mg, fe, mn, zn, cu, p, se, category, img, belong, details, weight, date, time, type);
    }

    /**
     * Copies the plate's values and leaves the id empty, so saving the history inserts a new row.
     */
    public History(Plate plate) {
        super(plate, plate.getWeight(), plate.getDate(), plate.getTime(), plate.getType());
    }
}
