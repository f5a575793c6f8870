/*
 * Lists the foods of one category sorted with PinyinComparator. A letter side bar jumps to a
 * section, and a text box filters the list. initThings reads and checks the intent extras, loads
 * foodsList from the DB helper and copies it into showList. foodsList stays the unfiltered source.
 * showList is what SortAdapter shows, what filterData rebuilds and what item positions index into.
 * A tap on an item opens FoodInfoActivity with the food's id, its DB type and the compare flag.
 */
package zalvotia.net.cn.iPabulum.act.foods.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.sortclass.CharacterParser;
import zalvotia.net.cn.iPabulum.sortclass.ClearEditText;
import zalvotia.net.cn.iPabulum.sortclass.PinyinComparator;
import zalvotia.net.cn.iPabulum.sortclass.SideBar;
import zalvotia.net.cn.iPabulum.sortclass.SortAdapter;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 食物信息分类界面
 */
public class FoodsCategoryActivity extends BaseActivity {

	private static final String TAG = "FoodsCategoryInfoActivity";
	
	/**
	 * 传入的标题值
	 */
	private String title;	
	/**
	 * 展示数据的List
	 */
	private ListView lv_show_foods;
	/**
	 * 所有的食物列表
	 */
	private List<Foods> foodsList;
	/**
	 * 显示Adapter
	 */
	private SortAdapter adapter;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	/**
	 * 中文转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 要显示的数据
	 */
	private List<Foods> showList = new ArrayList<Foods>();
	/**
	 *  食物的分类的ID
	 */
	private int categoryId;
	/**
	 * 当前系统语言ID
	 */
	private int languageId;
	/**
	 * 对比食物获得当前情况下的是否对比的情况值
	 */
	private boolean mComparedFoodStatus = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initThings();

		initViews();

		initEvents();
	}

	private void initThings() {
		// ID取出菜谱都分类，还有标题对应的index
		categoryId = getIntent().getIntExtra("EXTRA_FOODS_ID", -1);
		// Both ids default to -1 when the extra is missing, so the check below catches a launch
		// without them.
		int listIndex = getIntent().getIntExtra("EXTRA_LIST_ID", -1);
		mComparedFoodStatus = getIntent().getBooleanExtra("EXTRA_COMPARED_STATUS", false);
		String[] foodsCategory = getResources().getStringArray(R.array.arr_foods_category);// 菜谱和食物的总类别
		// The activity closes on a missing id or an index past the end of the category array. For
		// example, with 5 categories a listIndex of 5 fails 5 > 5.
		if ((categoryId == -1 || listIndex == -1) || !(foodsCategory.length > listIndex)) {
			finish();// 如果获取的ID有误，便结束当前Activity
			return;
		}

		languageId = getDBHelper().getLanguageId();
		// Language ids 1 and 2 query category categoryId + 1, and other languages query categoryId
		// as given. For example, categoryId 3 loads category 4 under language 1. The title is
		// taken the same way in both branches.
		if(languageId == 1 || languageId == 2){
			foodsList = getDBHelper().getFoodsList(1, categoryId+1);// 从所有的食物列表中取出相应分类的项
			title = foodsCategory[listIndex];
		}else{//其他语言直接进行查询
			foodsList = getDBHelper().getFoodsList(1, categoryId);// 从所有的食物列表中取出相应分类的项
			title = foodsCategory[listIndex];
		}

		// showList starts as a full copy. foodsList is never filtered, so filterData can always
		// rebuild from it.
		showList.addAll(foodsList);
	}

    /**
     * 初始化View界面
     * Initialization interface
     */
	private void initViews() {
		setContentView(R.layout.activity_foods_category);
		setActivityTitle(this, R.mipmap.back_bt, title, null);// 设置标题

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		lv_show_foods = (ListView) findViewById(R.id.lv_show_foods_category);

		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		// The listener reads adapter only when a letter is touched, after onCreate has assigned it
		// below. A -1 from getPositionForSection means no section for that letter, and the list
		// stays where it is.
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv_show_foods.setSelection(position);
				}
			}
		});

		// The side bar shows only for language ids 0, 1 and 2. Otherwise it is hidden, and the
		// list gets 20 px of right padding instead.
		if(languageId == 0
				||languageId == 1
				||languageId == 2){
			sideBar.setVisibility(View.VISIBLE);
		}else{
			sideBar.setVisibility(View.GONE);
			lv_show_foods.setPadding(0, 0, 20, 0);
		}
		
		// 排序
		Collections.sort(showList, pinyinComparator);
		// showList is sorted before it goes to the adapter. filterData sorts again after each
		// rebuild.
		adapter = new SortAdapter(this, showList);
		lv_show_foods.setAdapter(adapter);

		// The empty-state TextView is added to the list's parent. It is registered as the empty
		// view only when the initial list is empty. Otherwise it stays GONE, even if a later
		// filter matches nothing.
		TextView food_no_data = new TextView(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		food_no_data.setLayoutParams(layoutParams);
		food_no_data.setText(getResources().getString(R.string.no_plat_food));
		food_no_data.setVisibility(View.GONE);
		food_no_data.setGravity(Gravity.CENTER);
		food_no_data.setTextSize(18);
		food_no_data.setTextColor(getResources().getColor(R.color.dark_grey));

		((ViewGroup) lv_show_foods.getParent()).addView(food_no_data);
		if(showList.size() <= 0){
			lv_show_foods.setEmptyView(food_no_data);
		}

		// 根据输入框输入值的改变来过滤搜索
		ClearEditText mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		// Filtering runs once per edit, in afterTextChanged, with the full current text.
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// 根据输入框中的值来过滤数据并更新ListView
				filterData(s.toString());
			}
		});
	}
	
	/**
	 * 为ListView填充数据
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Empty text restores the whole list. Otherwise a food is kept if its name contains the
		// text or its getSelling result starts with it. Both tests are case-sensitive String
		// checks.
		if (TextUtils.isEmpty(filterStr)) {
			showList.clear();
			showList.addAll(foodsList);
		} else {
			showList.clear();
			for (Foods foods : foodsList) {
				String foodName = foods.getName();
				if (foodName.contains(filterStr) || characterParser.getSelling(foodName).startsWith(filterStr)) {
					showList.add(foods);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(showList, pinyinComparator);
		// 调用方法实现界面的刷新
		adapter.updateListView(showList);
	}

	/**
	 * 初始化事件
	 */
	private void initEvents() {
		lv_show_foods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes showList, which matches what the adapter shows after the last
				// filter.
				Foods foodInfo = showList.get(position);
				int id1 = HandleDatas.long2Int(foodInfo.getId());
				int dbType = getDBHelper().getDbType(foodInfo);
				openActivity(FoodInfoActivity.class, id1, dbType, mComparedFoodStatus);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the title's back button is handled here.
		if (v.getId() == R.id.ib_title_left) {
			finish();
		}
	}
}
