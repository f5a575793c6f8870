/*
 * Fills a RecyclerView with one row per nutrition parameter named in R.array.arr_food_param. Each
 * row shows the day's total for that parameter from the given plates, the RNI value at the same
 * index and an excess, compliance or insufficient status. The totals are worked out once in the
 * constructor, so the adapter does not follow later changes to the plate list.
 */
package zalvotia.net.cn.iPabulum.act.plat;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.entity.Plate;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.RNIUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PlatNutritionAnalysisAdapter extends RecyclerView.Adapter<PlatNutritionAnalysisAdapter.MyViewHolder>{

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_food_param;
        TextView tv_food_param_value;
        TextView tv_maximum;
        TextView tv_ntake_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_food_param =itemView.findViewById(R.id.tv_food_param);
            tv_food_param_value =itemView.findViewById(R.id.tv_food_param_value);
            tv_maximum =itemView.findViewById(R.id.tv_maximum);
            tv_ntake_status =itemView.findViewById(R.id.tv_ntake_status);
        }
    }

    private int opened = -1;
    private Context context;
    private String names[];
    /**
     * RNI values indexed like names; its length also sets how many totals are computed.
     */
    private float[] getRni;
    /**
     * One rounded total per RNI index, added in index order.
     */
    private List<Float> mFloatList;

    public PlatNutritionAnalysisAdapter(Context context, float[] getRni, List<Plate> platFoods){
        this.context = context;
        names = context.getResources().getStringArray(R.array.arr_food_param);
        this.getRni = getRni;
        initFoodSum(platFoods);
    }

    private void initFoodSum(List<Plate> platFoods){
        if(mFloatList == null){
            mFloatList = new ArrayList<>();
        }

        // For each parameter index i, RNIUtil.PlateFoodParamSum sums it over all plates, and
        // HandleDatas.baoLiuYiWei rounds the result before it is stored.
        for (int i = 0, length = getRni.length; i < length; i++) {
            float calorie = HandleDatas.baoLiuYiWei(RNIUtil.PlateFoodParamSum(platFoods, i));
            mFloatList.add(calorie);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_food_param_dietary, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

        holder.itemView.setLayoutParams(lp);
        // Holders are never reused, so stale text from another position cannot appear, at the cost
        // of creating a new holder for each row.
        holder.setIsRecyclable(false);
        // An empty RNI array means no totals were computed, so 0 is used instead of reading
        // mFloatList.
        float fl_foodParamSum = getRni.length > 0 ? mFloatList.get(position) : 0f;

        // names, getRni and mFloatList are all indexed by position, so they must have equal
        // lengths unless getRni is empty.
        holder.tv_food_param.setText(names[position]);
        if(getRni.length > 0) {
            holder.tv_food_param_value.setText(DensityUtil.getOneDec(fl_foodParamSum));
            holder.tv_maximum.setText(DensityUtil.getOneDec(getRni[position]));
        }
        if(getRni.length > 0) {
            // The bands are 10% either side of the RNI. With an RNI of 100, 120 counts as excess,
            // 100 as compliance and 50 as insufficient; values on the band edges fall through to
            // insufficient.
            if (fl_foodParamSum > getRni[position]*1.1) {
                holder.tv_ntake_status.setText(context.getResources().getString(R.string.home_excess));
                holder.tv_ntake_status.setTextColor(context.getResources().getColor(R.color.yellow_text));
            } else if (fl_foodParamSum < getRni[position]*1.1 && fl_foodParamSum > getRni[position]*0.9) {
                holder.tv_ntake_status.setText(context.getResources().getString(R.string.home_compliance));
                holder.tv_ntake_status.setTextColor(context.getResources().getColor(R.color.green_text));
            } else {
                holder.tv_ntake_status.setText(context.getResources().getString(R.string.home_insufficient));
                holder.tv_ntake_status.setTextColor(context.getResources().getColor(R.color.blue_text));
            }
        } else {
            holder.tv_ntake_status.setText(context.getResources().getString(R.string.home_insufficient));
            holder.tv_ntake_status.setTextColor(context.getResources().getColor(R.color.blue_text));
        }
    }

    @Override
    public int getItemCount() {

        // The row count follows the names array, not getRni or mFloatList.
        return names.length;
    }
}
