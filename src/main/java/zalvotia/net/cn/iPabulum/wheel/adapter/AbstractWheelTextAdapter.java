package zalvotia.net.cn.iPabulum.wheel.adapter;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.DensityUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮适配器的抽象类实现基于文本的项目。
 */
public abstract class AbstractWheelTextAdapter extends AbstractWheelAdapter {
	/** 文本视图项资源的ID。将其初始化为-1。 */
	public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

	/** 无资源 */
	protected static final int NO_RESOURCE = 0;
	
	/** 文本视图项类型最大字体大小 */
	public static final int DEFAULT_TEXT_SIZE = R.dimen.skin_max_size;

	/** 标签颜色 */
	public static final int LABEL_COLOR = 0xFF700070;

	/** 默认文本颜色 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
	
	// Text settings 文本设置
	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;
	
	// Current context
	protected Context context;
	// Layout inflater
	protected LayoutInflater inflater;
	
	// Empty items resources. 空物品资源
	protected int emptyItemResourceId;
	
	// Item layout resource. 项目布局资源。
	protected int itemResourceId;

	// Text view resource. Used as a default view for adapter. 文本视图资源。用作适配器的默认视图。
	protected int itemTextResourceId;

	/**
	 * These belong to each adapter instance and are set by the full constructor.
	 */
	private int maxsize = R.dimen.skin_max_size;
	private int minsize = R.dimen.skin_min_size;
	private int currentColor = R.color.system_theme;
	private int color_2 = R.color.system_theme_50;

	// Current Index
	private int currentIndex = 0;
	/**
	 * This collects every TextView ever bound, without duplicates, and is never pruned.
	 * WheelTextAdapter.setTextSize walks it to restyle items.
	 */
	private ArrayList<View> arrayList = new ArrayList<View>();
	
	/**
	 * 使用给定的“项目资源”和“用于项目视图”的视图构造新的文本适配器。
	 * @param context the current context
	 * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating items views
	 * @param itemTextResource the resource ID for a text view in the item layout
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,int maxsize,int minsize,int currentColor,int color_2) {
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;

		this.currentIndex = currentIndex;

		// These set the highlight sizes and colours for this adapter only.
		this.maxsize = maxsize;
		this.minsize = minsize;

		this.currentColor = currentColor;
		this.color_2 = color_2;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		textSize = (int) DensityUtils.px2sp(context, context.getResources().getDimension(DEFAULT_TEXT_SIZE));
	}
	
	/**
	 * 使用默认 TextView 作为项目视图构造新的文本适配器。
	 * @param context	the current context
	 */
	protected AbstractWheelTextAdapter(Context context) {
		this(context, TEXT_VIEW_ITEM_RESOURCE);
	}
	
	/**
	 * 使用给定的项目资源构造新的文本适配器。
	 * @param context the current context
	 * @param itemResource the resource ID for a layout file containing a TextView to use when instantiating items views
	 */
	protected AbstractWheelTextAdapter(Context context, int itemResource) {
		// This passes the default highlight sizes and colours.
		this(context, itemResource,NO_RESOURCE,0,R.dimen.skin_max_size,R.dimen.skin_min_size,R.color.system_theme,R.color.system_theme_50);
	}

	public void setCurrentIndex(int currentIndex){
		this.currentIndex = currentIndex;
	}

	public ArrayList<View> getTestViews(){
		return arrayList;
	}
	
	/**
	 * 获取内容文本使用的颜色。
	 * @return 文本颜色
	 */
	public int getTextColor() {
		return textColor;
	}

	/**
	 * 设置内容文本使用的颜色。
	 * @param textColor	text color
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	/**
	 * 获取默认内容的文本大小。
	 * @return the text size
	 */
	public int getTextSize() {
		return textSize;
	}
	
	/**
	 * 设置默认内容的文本大小。
	 * @param textSize the text size
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	
	/**
	 * 获取识别主项目视图的资源。
	 * @return 项目资源ID
	 */
	public int getItemResource() {
		return itemResourceId;
	}

	/**
	 * 设置识别主项目视图的资源。
	 * @param itemResource 项目资源ID
	 */
	public void setItemResource(int itemResource) {
		this.itemResourceId = itemResource;
	}

	/**
	 * 获取识别主项目文本视图的资源。
	 * @return 项目文本资源ID
	 */
	public int getItemTextResource() {
		return itemTextResourceId;
	}

	/**
	 * 设置识别主项目文本视图的资源。
	 * @param itemTextResource 项目文本资源ID
	 */
	public void setItemTextResource(int itemTextResource) {
		this.itemTextResourceId = itemTextResource;
	}

	/**
	 * 获取用于空项目的资源。
	 * @return the empty item resource ID
	 */
	public int getEmptyItemResource() {
		return emptyItemResourceId;
	}
	
	/**
	 * 设置用于空项目的资源。
	 * @param itemResource	the empty item resource ID 空项目资源ID
	 */
	public void setEmptyItemResource(int itemResource) {
		this.emptyItemResourceId = itemResource;
	}

	/**
	 * 返回指定索引的项目。
	 *
	 * 	@param index the item index   项索引
	 * 	@param convertView the old view to reuse if possible 旧视图重用（如果可能）
	 * 	@param parent the parent that this view will eventually be attached to 此视图的父级最终将附加到
	 * 	@return the wheel item View
	 */
	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An out-of-range index yields null instead of a view.
		if (index >= 0 && index < getItemsCount()) {
			if (convertView == null) {
				// With the item resource at NO_RESOURCE this stays null, and getTextView then
				// returns null, so no text is set.
				convertView = getView(itemResourceId, parent);
			}
			TextView textView = getTextView(convertView, itemTextResourceId);
			if(!arrayList.contains(textView)){
				arrayList.add(textView);
			}
			if (textView != null) {
				CharSequence text = getItemText(index);

				if (text == null) {
					text = "";

				}

				textView.setText(text);
				// Only the item at currentIndex gets the large size and currentColor; all others
				// get the small size and color_2. The dimension is converted to sp and applied as
				// sp, so the final size matches the resource.
				if(index == currentIndex){
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtils.px2sp(context,context.getResources().getDimension(maxsize)));
					textView.setTextColor(context.getResources().getColor(currentColor));
				}else{
					textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtils.px2sp(context,context.getResources().getDimension(minsize)));
					textView.setTextColor(context.getResources().getColor(color_2));
				}
				// This runs after the highlight styling. For plain TextView items,
				// configureTextView overrides that size and colour.
				if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
					configureTextView(textView);
				}
			}
			return convertView;
		}
		return null;
	}
	
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The empty-item resource defaults to 0, so without setEmptyItemResource this returns
			// null.
			convertView = getView(emptyItemResourceId, parent);
		}
		if (emptyItemResourceId == TEXT_VIEW_ITEM_RESOURCE && convertView instanceof TextView) {
			configureTextView((TextView)convertView);
		}
		
		return convertView;
	}
	
	/**
	 * 配置文本视图。如果使用了其他的“项目”布局，则更改某些默认设置
	 * @param view the text view to be configured
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}
	
	/**
	 * 获取项目的文本。
	 * @param index	the item index
	 * @return item text or null
	 */
	protected abstract CharSequence getItemText(int index);
	
	/**
	 * 获取给定视图中包含项目文本值的文本视图对象。
	 * @param view 可以是TextView，也可以是其他容器
	 * @param textResource the text resource Id in the given view. 0 means the given view itself should be a TextView
	 * @return the TextView object with item text value or null
	 */
	private TextView getTextView(View view, int textResource) {
		TextView text = null;
		try {
			// With NO_RESOURCE the view itself must be a TextView; any other view gives null. A
			// found child that is not a TextView fails the cast and becomes IllegalStateException.
			if (textResource == NO_RESOURCE && view instanceof TextView) {
				text = (TextView) view;
			} else if (textResource != NO_RESOURCE) {
				text = (TextView) view.findViewById(textResource);
			}
		} catch (ClassCastException e) {
			Log.e("AbstractWheelAdapter", "You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView", e);
		}
		
		return text;
	}
	
	/**
	 * 根据资源ID创建项目视图
	 * 
	 * @param resource 布局资源ID（-1 表示新建 TextView，0 表示无视图）
	 * @param parent 要在加载布局时使用的视图组
	 * @return 如果资源有效，则为视图或文本视图 
	 */
	private View getView(int resource, ViewGroup parent) {
		switch (resource) {
		case NO_RESOURCE:
			return null;
		case TEXT_VIEW_ITEM_RESOURCE:
			return new TextView(context);
		default:
			return inflater.inflate(resource, parent, false);
		}
	}
}
