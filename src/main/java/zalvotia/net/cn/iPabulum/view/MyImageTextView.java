/*
 * Builds a vertical pair of an image above a single-line, centred text label, configured from XML
 * attributes or setters. The three-argument constructor reads attributes by their plain name into
 * resource-id and dp fields, and init() then applies them and adds both children. The normal image
 * and colour ids are kept alongside the "ok" ones, so setSelectOk can switch between the two looks
 * at any time after construction.
 */
package zalvotia.net.cn.iPabulum.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyImageTextView extends LinearLayout {


    private static String TAG = "MyImageTextView";
    private ImageView mImageView = null;
    private TextView mTextView = null;
 
    /**
     * textId, imageId and textColorId hold resource ids, where 0 means not set; textTop is a
     * distance in dp.
     */
    private int textId,imageId,textTop,textColorId;
    private float textSize;
    /**
     * Resource ids for the image and text colour shown while selectOk is true; 0 means not set.
     */
    private int okImage,okTextColor;
    private Context mContext;

    private boolean selectOk;
    public MyImageTextView(Context context) {
        this(context, null);
    }

    public MyImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init() and its addView calls run exactly once
     * per instance.
     */
    public MyImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;


        setOrientation(LinearLayout.VERTICAL); // LinearLayout内子View垂直排列
        setGravity(Gravity.CENTER); // 默认居中
        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new LayoutParams(-1, -1));
        setWeightSum(5);

        if (null == mImageView) {
            mImageView = new ImageView(context);
        }
        
        if (null == mTextView) {
            mTextView = new TextView(context);
        }


        // With no attributes init() runs with the defaults and nothing is parsed.
        if (attrs == null) {
            init();
            return;
        }


        int count = attrs.getAttributeCount();
        for (int i = 0; i < count; i++) {

            String name = attrs.getAttributeName(i);
            // Only the local attribute name is compared, so any namespace matches, and names not
            // listed are ignored; getAttributeResourceValue gives 0 when the value is not a
            // resource reference.
            switch (name) {
                case "text":
                    textId = attrs.getAttributeResourceValue(i, 0);
                    break;
                case "textColor":
                    textColorId = attrs.getAttributeResourceValue(i, 0);
                    break;
                case "image":
                    imageId = attrs.getAttributeResourceValue(i, 0);
                    break;
                case "text_size":
                    // Falls back to 1 when the value cannot be read as a float.
                    textSize = attrs.getAttributeFloatValue(i, 1);
                    break;
                case "text_top":
                    textTop = attrs.getAttributeIntValue(i, 0);
                    break;
                case "okImage":
                    okImage = attrs.getAttributeResourceValue(i, 0);
                    break;
                case "okTextColor":
                    okTextColor = attrs.getAttributeResourceValue(i, 0);
                    break;
            }


        }
        init();

    }

    private void init() {

        if (textId != 0) {
            setText(textId);
        }
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setLines(1);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        setTextPaddingTop(textTop);
        setTextColor(textColorId);
        setImgResource(imageId);
        // textSize is a float, so this calls the float overload, which uses TextView's default sp
        // unit rather than the dp-to-pixel path.
        if (textSize != 0) {
            setTextSize(textSize);
        }

        // Both children are configured before they are added; with vertical orientation the image
        // sits above the text.
        addView(mImageView);
        addView(mTextView);
    }

    public boolean isSelectOk() {
        return selectOk;
    }

    /**
     * If okImage or okTextColor was never set, selecting clears the image and turns the text
     * black.
     */
    public void setSelectOk(boolean selectOk) {
        this.selectOk = selectOk;
        if(selectOk){
            setImgResource(okImage);
            setTextColor(okTextColor);
        }else {

            setImgResource(imageId);
            setTextColor(textColorId);
        }

    }

    public void setImgResourceDefault(int id){
        this.imageId = id;
        setImgResource(imageId);

    }
    private void setImgResource(int id) {
        if (id == 0) {
            mImageView.setImageResource(0);
            return;
        }
        mImageView.setImageResource(id);
    }


    public void setText(int index) {
        mTextView.setText(index);
    }

    /**
     * A resource id of 0 falls back to opaque black instead of looking up a colour.
     */
    private void setTextColor(int index){
        //增加 默认值判断
        if (index == 0) {
            mTextView.setTextColor(0xFF000000);
        }else {
            mTextView.setTextColor(getResources().getColor(index));
        }
    }

    public void setTextSize(float size) {
        mTextView.setTextSize(size);
    }

    /**
     * A value of 0 leaves the padding untouched; otherwise the value is read as dp, and the other
     * three sides are reset to 0.
     */
    public void setTextPaddingTop(int padding) {
        if(padding!=0){
            mTextView.setPadding(0, dpToPx(padding), 0, 0);
        }


    }


    /**
     * An int argument picks this overload: the value is read as dp and applied in pixels, e.g. 12
     * at density 2.0 gives 24 px. The textSize field is only set to 4 when it was 0 and does not
     * affect the size applied here.
     */
    public void setTextSize(int lineCount) {

        if (textSize == 0) {
            textSize = 4;
        }

        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(lineCount ));

    }


    /**
     * The cast truncates, e.g. 5 dp at density 1.5 gives 7.5 and then 7 px.
     */
    private int dpToPx(float dp) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

}
