/*
 * Mutable data row for the food comparison list: two quantity strings, the ingredient shown
 * between them, and a text color resource id for each quantity. Color fields stay 0 unless a
 * constructor or setter gives them a value. The adapter treats 0 as black and overwrites both
 * colors every time the row is bound.
 */
package zalvotia.net.cn.iPabulum.act.foods.adapter;

public class ComparedFoodInfoBean {
    private String mFoodQuantityOne;
    /**
     * An Android color resource id, not a resolved ARGB value, or 0 when no color is chosen.
     */
    private int mFoodQuantityOneColor;
    private String mFoodIngredient;
    /**
     * Stored as text. The adapter parses it with Float.parseFloat only when both quantities are
     * non-empty.
     */
    private String mFoodQuantityTwo;
    private int mFoodQuantityTwoColor;

    /**
     * Both quantities stay null, which TextUtils.isEmpty treats as empty, so the adapter colors
     * both sides black.
     */
    public ComparedFoodInfoBean(String foodIngredient) {
        mFoodIngredient = foodIngredient;
    }

    public ComparedFoodInfoBean(String foodQuantityOne, String foodIngredient, String foodQuantityTwo) {
        this.mFoodQuantityOne = foodQuantityOne;
        this.mFoodIngredient = foodIngredient;
        this.mFoodQuantityTwo = foodQuantityTwo;
    }

    public ComparedFoodInfoBean(String foodQuantityOne, int foodQuantityOneColor, String foodIngredient, String foodQuantityTwo, int foodQuantityTwoColor) {
        mFoodQuantityOne = foodQuantityOne;
        mFoodQuantityOneColor = foodQuantityOneColor;
        mFoodIngredient = foodIngredient;
        mFoodQuantityTwo = foodQuantityTwo;
        mFoodQuantityTwoColor = foodQuantityTwoColor;
    }

    public String getFoodQuantityOne() {
        return mFoodQuantityOne;
    }

    public void setFoodQuantityOne(String foodQuantityOne) {
        mFoodQuantityOne = foodQuantityOne;
    }

    public int getFoodQuantityOneColor() {
        return mFoodQuantityOneColor;
    }

    public void setFoodQuantityOneColor(int foodQuantityOneColor) {
        mFoodQuantityOneColor = foodQuantityOneColor;
    }

    public String getFoodIngredient() {
        return mFoodIngredient;
    }

    public void setFoodIngredient(String foodIngredient) {
        mFoodIngredient = foodIngredient;
    }

    public String getFoodQuantityTwo() {
        return mFoodQuantityTwo;
    }

    public void setFoodQuantityTwo(String foodQuantityTwo) {
        mFoodQuantityTwo = foodQuantityTwo;
    }

    public int getFoodQuantityTwoColor() {
        return mFoodQuantityTwoColor;
    }

    public void setFoodQuantityTwoColor(int foodQuantityTwoColor) {
        mFoodQuantityTwoColor = foodQuantityTwoColor;
    }

    @Override
    public String toString() {
        return "ComparedFoodInfoBean{" +
                "mFoodQuantityOne='" + mFoodQuantityOne + '\'' +
                ", mFoodQuantityOneColor=" + mFoodQuantityOneColor +
                ", mFoodIngredient='" + mFoodIngredient + '\'' +
                ", mFoodQuantityTwo='" + mFoodQuantityTwo + '\'' +
                ", mFoodQuantityTwoColor=" + mFoodQuantityTwoColor +
                '}';
    }
}
