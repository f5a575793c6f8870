/*
 * Shows history records in a RecyclerView, with a date and a weight in each row. Tapping the date
 * expands that row's ll_height container by adding a line of text, and tapping again collapses it.
 * Per-position state lives in three parallel lists: the bound container, whether it is expanded,
 * and the added sub-view. getItemCount fills the flag and sub-view lists, and the click handler
 * reads them by position, so they must hold an entry for a position before its row is clicked.
 */
package zalvotia.net.cn.iPabulum.adapter;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.bean.PlatFoods;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * PlatFoodAdapterOne
 */
public class PlatFoodAdapterOne extends RecyclerView.Adapter<PlatFoodAdapterOne.ViewHolder> {
    private Context mContent;
    private List<PlatFoods> i_platFoodses = new ArrayList<>();//数据源
    /**
     * Expanded flag for each position, filled by getItemCount.
     */
    private List<Boolean> clickedArr;
    /**
     * Container of each bound row, indexed by position and padded with null for positions not yet
     * bound.
     */
    private List<LinearLayout> relativesArr;
    /**
     * Sub-view added on expand, kept so the collapse branch can remove it.
     */
    private List<LinearLayout> subViewsArr;
    private View currentView;
    /**
     * The view most recently inflated. Click handling reads its context from it.
     */
    private int counts = 0;


    public PlatFoodAdapterOne(Context context, List<PlatFoods> platFoodsPlists) {
        this.mContent = context;
        this.i_platFoodses = platFoodsPlists;
        relativesArr = new ArrayList<>();
        subViewsArr = new ArrayList<>();
        clickedArr = new ArrayList<>();


    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // 获取每个Item的布局
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .history_record_item, parent, false);

        // 返回对应的ViewHolder实例
        return new ViewHolder(currentView);
    }


    //配置每个子控件的数据
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        PlatFoods pf = i_platFoodses.get(position);
        holder.tv_meal_type.setText(pf.getHistory().getDate());
        holder.tv_kcal_prompt.setText("" + pf.getHistory().getWeight());


        //获取到子控件的布局
        LinearLayout relativeLayout = (LinearLayout) (holder.itemView.findViewById(R.id.ll_height));
        //添加进一个布局控件的列表中，方便查询
        while (relativesArr.size() <= position) {
            // Pads with null so the set() at this position is in range.
            relativesArr.add(null);
        }
        relativesArr.set(position, relativeLayout);
        //配置点击事件
        holder.tv_meal_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the position captured when the row was bound.
                clickedArr.set(position, !clickedArr.get(position));

                // Expanding raises the container to 200 and adds a vertical sub-layout holding a
                // white text line with a top margin of 120.
                if (clickedArr.get(position)) {
                    //创建对应的子控件
                    TextView new_text = new TextView(currentView.getContext());
                    new_text.setTextColor(Color.WHITE);
                    new_text.setText("新增的位置:" + position + ", 高度增加一倍");

                    //重新设置父布局控件的属性，主要是搞的高度
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                            relativesArr.get(position).getLayoutParams();
                    // The cast requires the container's parent to give it
                    // FrameLayout.LayoutParams.
                    layoutParams.height = 200;
                    relativesArr.get(position).setLayoutParams(layoutParams);

                    //搞子控件的属性-主要是偏移属性
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT, 40);
                    params.setMargins(20, 120, 0, 0);

                    //设置布局，创建一个新的线性布局，并在里面放进去控件，添加到父控件中
                    new_text.setLayoutParams(params);
                    LinearLayout newSubView = new LinearLayout(currentView.getContext
                            ());
                    newSubView.setOrientation(LinearLayout.VERTICAL);
                    newSubView.addView(new_text);

                    //添加控件列表
                    subViewsArr.set(position, newSubView);
                    // The sub-view is recorded before it is added, so the collapse branch can find
                    // and remove it.
                    relativesArr.get(position).addView(newSubView);
                } else {
                    Log.i("Card", "onClick: cuo " + clickedArr.get(position));
                    //移除视图
                    relativesArr.get(position).removeView(subViewsArr.get(position));
                    //恢复原有的高度
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                            relativesArr.get(position).getLayoutParams();
                    // Collapsing sets the container height to 100.
                    layoutParams.height = 100;
                    relativesArr.get(position).setLayoutParams(layoutParams);
                }
            }
        });
    }

    //数据源长度
    @Override
    public int getItemCount() {


        // Each call appends one false flag and one null sub-view per item, so these lists grow
        // with every call. After the first call, every index below the item count exists, and
        // later set() calls overwrite those entries.
        if (this.i_platFoodses != null) {
            for (int i = 0; i < i_platFoodses.size(); i++) {
                clickedArr.add(false);
                subViewsArr.add(null);
            }
        }
        return i_platFoodses.size();

    }

    //ViewHolder 是个内部类，内部包含了Adapter里控件的引用
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_meal_type;
        public TextView tv_kcal_prompt;


        /**
         * Looks up the date and weight text views once per inflated row.
         */
        public ViewHolder(View v) {
            super(v);
            tv_meal_type = (TextView) v.findViewById(R.id.tv_meal_type);
            tv_kcal_prompt = (TextView) v.findViewById(R.id.tv_kcal_prompt);

        }
    }
}
