package zalvotia.net.cn.iPabulum.entity;

/**
 * A row of one of the per-language system food tables. Their columns are those of Foods.
 */
public class UsdaSrFoods extends Foods {

    public UsdaSrFoods(Long id, String name, Integer language, Integer energy, Float protein, Float fat, Float carbohydrate, Float fiber, Integer va, Float carotene, Float re, Float vb1, Float vb2, Float niacin, Float vc, Float ve, Integer cholesterol, Float k, Float na, Float ca, Float mg, Float fe, Float mn, Float zn, Float cu, Float p, Float se, Integer category, String img, String belong, String details) {
        super(id, name, language, energy, protein, fat, carbohydrate, fiber, va, carotene, re, vb1, vb2, niacin, vc, ve, cholesterol, k, na, ca, mg, fe, mn, zn, cu, p, se, category, img, belong, details);
    }
}
