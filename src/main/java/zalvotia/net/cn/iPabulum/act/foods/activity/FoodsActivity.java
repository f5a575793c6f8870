/*
 * Shows four food-list fragments in a ViewPager: category, favorite, recent and custom. Above the
 * pager is a row of MyTextLine tabs, and the tabs and the pager stay in sync in both directions.
 * The compare flag from the launching intent is passed to each fragment and forwarded to
 * SearchActivity. onCreate must run initFragments, then initViews, then initEvents. The adapter
 * takes the filled fragmentList, and the listeners attach to views that initViews looks up. Clicks
 * on the title's right image open AddCustomActivity, and clicks on the search bar open
 * SearchActivity.
 */
package zalvotia.net.cn.iPabulum.act.foods.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.foods.fragment.FoodCategoryFragment;
import zalvotia.net.cn.iPabulum.act.foods.fragment.FoodCustomFragment;
import zalvotia.net.cn.iPabulum.act.foods.fragment.FoodFavoriteFragment;
import zalvotia.net.cn.iPabulum.act.foods.fragment.FoodRecentFragment;
import zalvotia.net.cn.iPabulum.adapter.TabPagerAdapter;
import zalvotia.net.cn.iPabulum.view.MyTextLine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 食物主界面
 */
public class FoodsActivity extends BaseActivity {

	private static final String TAG = "FoodsActivity";
	
	/**
	 * 搜索栏布局对应的View
	 */
	private LinearLayout mIdLayoutFoodsSearch;
	
	/**
	 * TAB布局文件所对应的View
	 */
	private MyTextLine rb_food_category,rb_food_favorite, rb_food_history,rb_food_custom;
	/**
	 * 存放MyTextLine的集合
	 */
	private List<MyTextLine> mTextLines;
	
	/**
	 * ViewPager，用于切换Fragment
	 */
	private ViewPager vp_foods_category;
	/**
	 * 记录当前选中条目
	 */
	private int currentItem = 0;

	/**
	 * 当前ViewPager中的Fragment集合
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	/**
	 * 对比食物获得当前情况下的是否对比的情况值
	 */
	private boolean mComparedFoodStatus = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This must come first, because initViews hands fragmentList to TabPagerAdapter and an
		// empty list at that point would give the pager no pages.
		initFragments();

		initViews();

		initEvents();
	}


	private void initFragments() {
		Intent intent = getIntent();
		// A missing extra defaults to false. The same key and value are forwarded to
		// SearchActivity in onClick.
		mComparedFoodStatus = intent.getBooleanExtra("EXTRA_COMPARED_STATUS",false);
		FoodCategoryFragment foodsCategoryFragment = FoodCategoryFragment.newInstance(mComparedFoodStatus);
		FoodFavoriteFragment foodsFavoriteFragment = FoodFavoriteFragment.newInstance(mComparedFoodStatus);
		FoodRecentFragment foodsRecentUsedFragment = FoodRecentFragment.newInstance(mComparedFoodStatus);
		FoodCustomFragment foodsCustomFragment = FoodCustomFragment.newInstance(mComparedFoodStatus);

		// The order of these adds fixes the page indices 0 to 3. It must match the order of
		// mTextLines and the indices set in MyListener.onClick.
		fragmentList.add(foodsCategoryFragment);
		fragmentList.add(foodsFavoriteFragment);
		fragmentList.add(foodsRecentUsedFragment);
		fragmentList.add(foodsCustomFragment);
	}

	/**
	 * 初始化布局界面
	 */
	private void initViews() {
		setContentView(R.layout.activity_foods);
		setActivityTitle(this,R.mipmap.back_bt, Integer.valueOf(R.string.food_activity_title), null);
		ImageView addFoodLibrary = (ImageView)findViewById(R.id.img_title_right);
		// The activity is the listener here, so this click is handled by the activity's own
		// onClick, not by MyListener.
		addFoodLibrary.setOnClickListener(this);
		addFoodLibrary.setVisibility(View.VISIBLE);
		addFoodLibrary.setImageResource(R.drawable.ic_add_food_library);
		
		rb_food_history = (MyTextLine) findViewById(R.id.rb_food_history);
		rb_food_favorite = (MyTextLine) findViewById(R.id.rb_food_favorite);
		rb_food_custom = (MyTextLine)findViewById(R.id.rb_food_custom);
		rb_food_category = (MyTextLine) findViewById(R.id.rb_food_category);
		
		// Tab i in this list pairs with page i. setNavItem depends on that to check the right tab,
		// so reordering either list breaks the pairing.
		mTextLines = new ArrayList<>();
		mTextLines.add(rb_food_category);
		mTextLines.add(rb_food_favorite);
		mTextLines.add(rb_food_history);
		mTextLines.add(rb_food_custom);
		
		mIdLayoutFoodsSearch = (LinearLayout) findViewById(R.id.id_layout_foods_search);
		mIdLayoutFoodsSearch.setOnClickListener(this);
		
		vp_foods_category = (ViewPager) findViewById(R.id.vp_foods_category);
		
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
				fragmentList);
		vp_foods_category.setAdapter(adapter);
	}

	/**
	 * 初始化界面切换事件
	 */
	private void initEvents() {
		vp_foods_category.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int currIndex) {
				// A swipe stores the new page and re-checks the tabs, so a swipe to page 2 checks
				// the history tab.
				currentItem = currIndex;
				setNavItem(currentItem);
			}
		});
		// 设置TAB条目点击事件
		MyListener mListener = new MyListener();
		// A single MyListener instance serves all four tabs and tells them apart by view id.
		for(MyTextLine textLine : mTextLines){
			textLine.setOnClickListener(mListener);
		}
		// currentItem starts at 0, so on first display the category tab is checked and page 0 is
		// shown.
		setNavItem(currentItem);
	}
	
	private void setNavItem(int index) {
		// Exactly one tab is left checked, the one at index. Every other tab is unchecked before
		// the pager moves.
		for(int i = 0; i < mTextLines.size(); i++){
			MyTextLine textLine = mTextLines.get(i);
			if(index != i){
				textLine.setChecked(false);
			} else {
				textLine.setChecked(true);
			}
		}
		vp_foods_category.setCurrentItem(index);
	}
	
	/**
	 * TAB的点击事件
	 */
	private class MyListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			// A tap on the favorite tab sets currentItem to 1, so the favorite tab is checked and
			// the pager moves to page 1. A view with none of these ids keeps the old index.
			int id = v.getId();
			if (id == R.id.rb_food_category) {
				currentItem = 0;
			} else if (id == R.id.rb_food_favorite) {
				currentItem = 1;
			} else if (id == R.id.rb_food_history) {
				currentItem = 2;
			} else if (id == R.id.rb_food_custom) {
				currentItem = 3;
			}
			setNavItem(currentItem);
		}
	}

	@Override
	public void onClick(View v) {
		// This handles only the title-bar and search-bar clicks. Tab clicks go through MyListener.
		int id = v.getId();
		if (id == R.id.img_title_right) {//跳转至到直接添加食物界面
			openActivity(AddCustomActivity.class);
		} else if (id == R.id.ib_title_left) {//返回至上一个界面
			finish();
		} else if (id == R.id.id_layout_foods_search) {// 打开搜索页面
			Intent intent = new Intent(mContext, SearchActivity.class);
			intent.putExtra("EXTRA_COMPARED_STATUS", mComparedFoodStatus);
			startActivity(intent);
		}
	}
}
