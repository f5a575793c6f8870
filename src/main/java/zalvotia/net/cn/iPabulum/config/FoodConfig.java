package zalvotia.net.cn.iPabulum.config;

/**
 * Meal type codes of the plate ("0" breakfast, "1" lunch, "2" tea, "3" dinner, "4" night snack,
 * "5" snacks, "6" other).
 */
public class FoodConfig {

    /**
     * The Fitbit food log mealTypeId for a plate meal type: 1 breakfast, 3 lunch, 4 afternoon
     * snack, 5 dinner; night snack, snacks, other and unknown codes go to 7 (anytime).
     */
    public static String getFitbitMealType(String type) {
        if (type == null) {
            return "7";
        }
        switch (type) {
            case "0":
                return "1";
            case "1":
                return "3";
            case "2":
                return "4";
            case "3":
                return "5";
            default:
                return "7";
        }
    }
}
