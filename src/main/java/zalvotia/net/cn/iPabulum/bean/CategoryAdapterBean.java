package zalvotia.net.cn.iPabulum.bean;

/**
 * One food category of the category grid.
 */
public class CategoryAdapterBean {
    private String name;
    private int imageInt;
    private int categoryID;

    public CategoryAdapterBean(String name, int imageInt, int categoryID) {
        this.name = name;
        this.imageInt = imageInt;
        this.categoryID = categoryID;
    }

    public String getName() {
        return name;
    }

    /** Drawable resource id of the icon. */
    public int getImageInt() {
        return imageInt;
    }

    public int getCategoryID() {
        return categoryID;
    }
}
