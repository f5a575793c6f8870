/*
 * Searches foods by name as the user types and lists the matches. A tap on a match opens
 * FoodInfoActivity with the food's id, DB type and compare flag. The TextWatcher drives
 * everything. Non-empty text runs initDatas and shows the clear icon. Empty text clears the
 * results, hides the no-data views and drops the icon. An InputFilter rejects any inserted text
 * that contains a listed punctuation character. When nothing matches, a hint and an underlined add
 * link appear. The link and the title's right image both open AddCustomActivity. searchFoodsList
 * is filled in place, and the item-click handler indexes the same list.
 */
package zalvotia.net.cn.iPabulum.act.foods.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.adapter.FoodsAdapter;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 食物搜索界面
 */
public class SearchActivity extends BaseActivity{
	
	/**
	 * 搜索的输入框
	 */
	private EditText et_search_food;
	
	private Button btn_search_cancel;
	
	private ListView lv_search_food;
	
	private FoodsAdapter adapter;

	private List<Foods> searchFoodsList = new ArrayList<>();

	private TextView tv_search_food_no_data_hint;

	private TextView tv_search_food_no_data_add;
	/**
	 * 对比食物获得当前情况下的是否对比的情况值
	 */
	private boolean mComparedFoodStatus = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The layout is set before initViews, because every findViewById there depends on it.
		setContentView(R.layout.activity_search);
		initViews();
		initEvents();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		setActivityTitle(this, R.mipmap.back_bt, Integer.valueOf(R.string.food_activity_title), null);
		btn_search_cancel = (Button) findViewById(R.id.btn_search_cancel);
		et_search_food = (EditText) findViewById(R.id.et_search_food);
		lv_search_food = (ListView) findViewById(R.id.lv_search_food);
		ImageView imageView = (ImageView) findViewById(R.id.img_title_right);
		imageView.setImageResource(R.mipmap.ic_add_food_library);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(this);

		tv_search_food_no_data_hint = (TextView) findViewById(R.id.tv_search_food_no_data_hint);
		tv_search_food_no_data_add = (TextView) findViewById(R.id.tv_search_food_no_data_add);
		// 为添加食物的文字添加下划线
		TextPaint paint = tv_search_food_no_data_add.getPaint();
		paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 抗锯齿
		tv_search_food_no_data_add.getPaint().setAntiAlias(true);

		tv_search_food_no_data_add.setOnClickListener(this);
		int languageId = getDBHelper().getLanguageId();
		String[] categoryNames = mContext.getResources().getStringArray(R.array.arr_foods_category);
		// The group list is loaded only when the language id is neither 1 nor 3. Otherwise
		// FoodsAdapter receives null.
		List fdGroupList = null;
		
		// 语言ID为1或3时不使用分组列表
		if(languageId != 1 && languageId != 3){
			fdGroupList = getDBHelper().getFdGroupList();
		}
		
		// Updates later clear and refill searchFoodsList and then call notifyDataSetChanged. The
		// list is never replaced.
		adapter = new FoodsAdapter(this, searchFoodsList, categoryNames, fdGroupList,languageId);
		lv_search_food.setAdapter(adapter);
		Intent intent = getIntent();
		// A missing extra means false. The flag is set before any item tap can read it.
		mComparedFoodStatus = intent.getBooleanExtra("EXTRA_COMPARED_STATUS",false);
	}

	/**
	 * 初始化点击事件
	 */
	private void initEvents() {
		btn_search_cancel.setOnClickListener(this);
		// 设置EditText特殊字符过滤
		setEditTextInhibitInputSpeChat(et_search_food);
		et_search_food.addTextChangedListener(watcher);

		lv_search_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The long id is converted through its decimal string. Integer.valueOf throws
				// NumberFormatException when the id is outside int range.
				int foodId = Integer.valueOf(String.valueOf(searchFoodsList.get(position).getId()));
				int dbType = getDBHelper().getDbType(searchFoodsList.get(position));
				openActivity(FoodInfoActivity.class, foodId, dbType, mComparedFoodStatus);
			}
		});
	}

	/**
	 * isShow controls whether the clear icon is drawn at the right end of the search box. The
	 * watcher sets it, and onResume resets it.
	 */
	private boolean isShow;

	/**
	 * Both drawables are given bounds at their minimum size, because setCompoundDrawables draws
	 * only with bounds already set. The padding is 10 px.
	 */
	private void initShowDrawble() {
		Drawable search = getResources().getDrawable(R.mipmap.search_bar_icon_normal);
		Drawable delete = getResources().getDrawable(R.mipmap.image_cancel);
		search.setBounds(0, 0, search.getMinimumWidth(), search.getMinimumHeight());
		delete.setBounds(0, 0, delete.getMinimumWidth(), delete.getMinimumHeight());
		if (isShow) {// 设置显示带删除键的图标
			et_search_food.setCompoundDrawables(search, null, delete, null);
		} else {// 不显示删除键
			et_search_food.setCompoundDrawables(search, null, null, null);
		}
		et_search_food.setCompoundDrawablePadding(10);// 设置drawable图片与editText文字间的距离
	}
	
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Each non-empty change runs a fresh database search. Empty text clears the results
			// and notifies the adapter, so no stale rows stay on screen.
			if (!TextUtils.isEmpty(s.toString())) {
				initDatas(s.toString());
				isShow = true;
				initShowDrawble();
			} else if (TextUtils.isEmpty(s.toString())) {
				isShow = false;
				initShowDrawble();
				searchFoodsList.clear();
				adapter.notifyDataSetChanged();
				tv_search_food_no_data_add.setVisibility(View.GONE);
				tv_search_food_no_data_hint.setVisibility(View.GONE);
			}
		}
	};

	public static void setEditTextInhibitInputSpeChat(EditText editText) {
		// If the inserted chunk contains any character of the class, the whole chunk is dropped by
		// returning "". Returning null keeps the input as typed. For example, typing "a" is
		// accepted, but pasting "egg%" inserts nothing.
		InputFilter filter = (source,  start,  end,  dest,  dstart,  dend) ->
				{
					String speChat="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
					Pattern pattern = Pattern.compile(speChat);
					Matcher matcher = pattern.matcher(source.toString());
					// 这个时候我们是要拒绝这个字符
					if (matcher.find()) return "";
					else return null;
				};
		editText.setFilters(new InputFilter[] { filter });
	}

	/**
	 * 初始化数据
	 * @param foodsName
	 */
	private void initDatas(String foodsName) {
		// Empty text returns early, before the list is cleared.
		if (TextUtils.isEmpty(foodsName)) {
			return;
		}

		searchFoodsList.clear();
		List<Foods> foodsListByName = getDBHelper().getFoodsListByName(foodsName);
		// A null or empty result shows the hint and the add link and hides the list. The cleared
		// searchFoodsList is not notified in that branch, but the list is hidden.
		if (null != foodsListByName && foodsListByName.size() > 0) {
			tv_search_food_no_data_add.setVisibility(View.GONE);
			tv_search_food_no_data_hint.setVisibility(View.GONE);
			lv_search_food.setVisibility(View.VISIBLE);
			searchFoodsList.addAll(foodsListByName);
			adapter.notifyDataSetChanged();
		} else {
			tv_search_food_no_data_add.setVisibility(View.VISIBLE);
			tv_search_food_no_data_hint.setVisibility(View.VISIBLE);
			lv_search_food.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_search_cancel) {
			// 点击删除后，文本框置空
			et_search_food.setText("");
		} else if (id == R.id.ib_title_left) {//点击返回事件
			finish();
		} else if (id == R.id.tv_search_food_no_data_add) {
			//点击添加食物条目
			openActivity(AddCustomActivity.class);
		} else if (id == R.id.img_title_right) {
			// The title's add button does the same as the no-data link and opens
			// AddCustomActivity.
			openActivity(AddCustomActivity.class);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen always drops the clear icon, even if text is still in the box.
		// The icon comes back on the next non-empty edit.
		isShow = false;
		initShowDrawble();
	}
}
