/*
 * Shows recorded foods grouped by meal type as one flat RecyclerView list, where each non-empty
 * type gives a header row with the group's total energy followed by one row per food. upData
 * groups the PlatFoods input by the integer parsed from each record's type, then walks types 0 to
 * 6 in order, turning each food into a PlatFoodsHeat with computed energy and adding a
 * HistoryFoodTypeBean header. Headers are also kept by type so getEnergyCollection can report
 * per-type totals. Tapping a food row toggles the checked flag stored on its PlatFoods and passes
 * that object to the registered listener.
 */
package zalvotia.net.cn.iPabulum.act.history;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.bean.HistoryFoodTypeBean;
import zalvotia.net.cn.iPabulum.bean.PlatFoods;
import zalvotia.net.cn.iPabulum.bean.PlatFoodsHeat;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private final String TAG = HistoryAdapter.class.getName();

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Header rows use VIEW_TYPE_TITLE and food rows VIEW_TYPE_ITEM; getItemViewType chooses by the
     * runtime class of the list entry.
     */
    private final int VIEW_TYPE_TITLE = 0x00;
    private final int VIEW_TYPE_ITEM = 0x01;

    /**
     * Header titles indexed by meal type code 0 to 6; getSortList uses the same index to label
     * each group.
     */
    private String[] mTitleName = new String[7];

    /**
     * Flat display list of HistoryFoodTypeBean headers and PlatFoodsHeat food rows; rebuilt by
     * upData and read by position in every binding and count method.
     */
    private List<Object> mObjectList;

    private List<PlatFoods> platFoods;

    /**
     * Output array reused by getEnergyCollection; each call overwrites and returns this same
     * instance.
     */
    private int[] energyCollection = new int[7];

    /**
     * Header for each meal type that has data, keyed by type code; cleared and refilled by upData.
     */
    private Map<Integer, HistoryFoodTypeBean> mTypeBeanList = new HashMap<>();

    // 当在编辑状态时，每个item上选择框状态是不同的，所以要设置该变量
    private boolean isEdit = false;

    public HistoryAdapter(Context mContext, List<PlatFoods> platFoods) {
        this.mContext = mContext;

        mTitleName[0] = mContext.getResources().getString(R.string.plat_breakfast);
        mTitleName[1] = mContext.getResources().getString(R.string.plat_lunch);
        mTitleName[2] = mContext.getResources().getString(R.string.plat_tea);
        mTitleName[3] = mContext.getResources().getString(R.string.plat_dinner);
        mTitleName[4] = mContext.getResources().getString(R.string.plat_night_snack);
        mTitleName[5] = mContext.getResources().getString(R.string.plat_snacks);
        mTitleName[6] = mContext.getResources().getString(R.string.plat_other);
        this.platFoods = platFoods;
        // Runs after platFoods and mTitleName are set, because grouping reads the foods and the
        // headers read the titles.
        upData();
    }

    @Override
    public int getItemViewType(int position) {
        return mObjectList.get(position) instanceof HistoryFoodTypeBean ?
                VIEW_TYPE_TITLE : VIEW_TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(mContext);
        ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                View view0 = mInflater.inflate(R.layout.history_recyclerview_title, parent, false);
                // HolderOne looks up only the header views and HolderTwo only the food views; the
                // other fields of the shared ViewHolder stay null, so binding must touch only the
                // fields that match the row's type.
                viewHolder = new HolderOne(view0);
                break;
            case VIEW_TYPE_ITEM:
                View view1 = mInflater.inflate(R.layout.history_record_item, parent, false);
                viewHolder = new HolderTwo(view1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Object item = mObjectList.get(position);

        if (item instanceof HistoryFoodTypeBean) {
            HistoryFoodTypeBean foodTypeBean = (HistoryFoodTypeBean) item;
            holder.mTitle.setText(foodTypeBean.getTypeName());
            holder.tv_kcal_prompt.setText(DensityUtil.getIntRounding(foodTypeBean.getAllEnergy()) + mContext.getString(R.string.kcal));
        } else {
            PlatFoodsHeat platFoodsKcal = (PlatFoodsHeat) item;
            holder.tv_food_name.setText(platFoodsKcal.getFoodName());
            // Weight is shown as stored with a gram suffix; calories come from the value computed
            // in getFoodKcal.
            holder.tv_food_quantity.setText(platFoodsKcal.getPlatFoods().getHistory().getWeight() + "g");
            holder.tv_food_calories.setText(DensityUtil.getIntRounding(platFoodsKcal.getEnergyData()) + "kcal");
            PlatFoods platFoods = platFoodsKcal.getPlatFoods();

            // Checkbox visibility follows isEdit at bind time, so after setEdit the rows change
            // only when they are rebound.
            if (isEdit) {
                holder.cb_food_delete.setVisibility(View.VISIBLE);
            } else {
                holder.cb_food_delete.setVisibility(View.GONE);
            }
            // The handler looks up the entry at the bound position in mObjectList, and calls
            // ionShowItemClickListener without a null check, so the listener has to be set before
            // the first tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 切换选择框的状态
                    PlatFoodsHeat food = (PlatFoodsHeat) mObjectList.get(position);
                    PlatFoods platFoods1 = food.getPlatFoods();
                    // The checked state lives on the PlatFoods object rather than the holder, so
                    // it survives view recycling and is applied again below on each bind.
                    platFoods1.setChecked(!platFoods1.isChecked());
                    if (platFoods1.isChecked()) {
                        holder.cb_food_delete.setImageResource(R.mipmap.checkbox_checked);
                    } else {
                        holder.cb_food_delete.setImageResource(R.mipmap.checkbox_normal);
                    }
                    // 回调方法
                    ionShowItemClickListener.onShowItemClick(platFoods1);
                }
            });
            // Sets the icon from the stored flag on every bind, because a recycled holder may
            // still show the previous row's icon.
            if (platFoods.isChecked()) {
                holder.cb_food_delete.setImageResource(R.mipmap.checkbox_checked);
            } else {
                holder.cb_food_delete.setImageResource(R.mipmap.checkbox_normal);
            }

        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are not used; both branches do a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public void upData() {
        mTypeBeanList.clear();
        // Rebuilds the display list from the current platFoods but does not notify the
        // RecyclerView, so callers must do that after changing data.
        mObjectList = getSortList(initData(platFoods));
    }


    @Override
    public int getItemCount() {
        return mObjectList.size();
    }

    public class HolderOne extends ViewHolder {
        public HolderOne(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_meal_type);
            tv_kcal_prompt = (TextView) itemView.findViewById(R.id.tv_kcal_prompt);
        }
    }

    public class HolderTwo extends ViewHolder {

        public HolderTwo(View itemView) {
            super(itemView);
            tv_food_name = (TextView) itemView.findViewById(R.id.tv_food_name);
            tv_food_quantity = (TextView) itemView.findViewById(R.id.tv_food_quantity);
            tv_food_calories = (TextView) itemView.findViewById(R.id.tv_food_calories);
            cb_food_delete = (ImageView) itemView.findViewById(R.id.cb_delete);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public TextView tv_kcal_prompt;
        public ImageView cb_food_delete;
        public TextView tv_food_name;
        public TextView tv_food_quantity;
        public TextView tv_food_calories;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Map数据，按type分
     */
    private Map<Integer, List<PlatFoods>> initData(List<PlatFoods> platFoods) {
        Map<Integer, List<PlatFoods>> map = new HashMap<>();
        for (int i = 0; i < platFoods.size(); i++) {
            PlatFoods plat = platFoods.get(i);
            // The type string has to parse as an integer; otherwise Integer.parseInt throws
            // NumberFormatException and the rebuild stops.
            int type = Integer.parseInt(plat.getHistory().getType());
            // 拿到类型对应的数据
            List<PlatFoods> platFoods1 = map.get(type);
            // Records of the same type are appended in input order, so food order within a group
            // matches the source list.
            if (platFoods1 == null) {
                platFoods1 = new ArrayList<PlatFoods>();
            }
            platFoods1.add(plat);
            map.put(type, platFoods1);
        }

        return map;
    }

    /**
     * 将查询为空的集合剔除，按照 早餐,午餐,下午茶,晚餐,夜宵,零食,其他 的顺序返回
     */
    private List<Object> getSortList(Map<Integer, List<PlatFoods>> datas) {
        // Only type codes 0 to 6 are visited, so records with any other code are grouped but never
        // appear in the list.
        List<Object> list = new ArrayList<>();

        // 调整数据为 早餐,午餐,下午茶,晚餐,夜宵,零食,其他 的顺序
        for (int i = 0; i < 7; i++) {
            // 该类型没有数据则跳过
            if (datas.get(i) == null) {
                continue;
            }

            List<Object> sortList = new ArrayList<>();
            // 这里获取到了每个类型对应的集合
            List<PlatFoods> platFoods = datas.get(i);

            // 计算当前类型的总卡路里
            double allEnergy = 0d;
            // Foods are summed before the header is created so the header can carry the group
            // total; foods of 100.0 and 52.5 give a header total of 152.5.
            for (PlatFoods item : platFoods) {
                PlatFoodsHeat foodKcal = getFoodKcal(item);
                if (foodKcal == null) {
                    return new ArrayList<>();
                }
                allEnergy = allEnergy + foodKcal.getEnergyData();
                sortList.add(foodKcal);
            }

            // 把数据放到类型的集合里
            HistoryFoodTypeBean foodTypeBean = new HistoryFoodTypeBean(mTitleName[i], allEnergy);
            mTypeBeanList.put(i, foodTypeBean);
            list.add(foodTypeBean);
            list.addAll(sortList);
        }

        return list;
    }

    /**
     * 根据平台传递过来的数据来计算对应的能量值
     */
    private PlatFoodsHeat getFoodKcal(PlatFoods platFoods) {
        // Stored energy times weight divided by 100: energy 250 with weight 40 gives 250 * 40 /
        // 100.0 = 100.0 before HandleDatas.doubleFormat; intValue() drops any fractional part of
        // the energy first.
        double e = HandleDatas.doubleFormat(
                platFoods.getHistory().getEnergy().intValue() * platFoods.getHistory().getWeight() / 100.0);
        String foodName = platFoods.getHistory().getName();
        PlatFoodsHeat platFoodsKcal = new PlatFoodsHeat(platFoods);
        platFoodsKcal.setEnergyData(e);
        platFoodsKcal.setFoodName(foodName);
        return platFoodsKcal;
    }

    /**
     * 把每个item的分类卡路里样式取出
     */
    public int[] getEnergyCollection() {
        // 按餐点类型取出对应的总能量，没有数据的类型为0
        for (int i = 0; i < 7; i++) {
            // Types without a header get 0, so the result always holds seven entries in meal-type
            // order; with only breakfast recorded, index 0 holds its rounded total and the rest
            // are zero.
            HistoryFoodTypeBean typeBean = mTypeBeanList.get(i);
            if (typeBean != null) {
                energyCollection[i] = DensityUtil.getIntRounding(typeBean.getAllEnergy());
            } else {
                energyCollection[i] = 0;
            }
        }
        return energyCollection;
    }

    /**
     * ====================== 回调 ==========================
     */
    public interface OnShowItemClickListener {
        /**
         * Receives the PlatFoods whose checked flag was just toggled, with the new state already
         * set.
         */
        void onShowItemClick(PlatFoods platFoods);
    }

    private OnShowItemClickListener ionShowItemClickListener;

    public void setOnShowItemClickListener(OnShowItemClickListener ionShowItemClickListener) {
        this.ionShowItemClickListener = ionShowItemClickListener;
    }
}
