/*
 * Builds a RecyclerView list with one row per nutrient label from the arr_food_param string array.
 * Each row shows the summed intake from a list of History records, a reference amount from the
 * supplied array, and an excess, compliance or insufficient status. The constructor loads the
 * labels and precomputes one sum per reference value, so the sums and the reference array line up
 * by index. onBindViewHolder then reads the label, sum and reference at the row's position and
 * compares the last two.
 */
package zalvotia.net.cn.iPabulum.act.history;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.entity.History;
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

public class DietaryReportAdapter extends RecyclerView.Adapter<DietaryReportAdapter.MyViewHolder> {

    private Context context;
    private String[] names;
    /**
     * Per-index intake sums, filled once in the constructor; entry i pairs with getRni[i] and
     * names[i].
     */
    private List<Float> mFloatList;
    /**
     * Reference amount per nutrient index; its length sets how many sums are computed, and an
     * empty array leaves the value and maximum text unset and makes every row show insufficient.
     */
    private float[] getRni;

    public DietaryReportAdapter(Context context, float[] getRni,List<History> list) {
        this.context = context;
        names = context.getResources().getStringArray(R.array.arr_food_param);
        this.getRni = getRni;
        // Must run after getRni is assigned, because the loop length comes from that array.
        initFoodSum(list);
    }

    private void initFoodSum(List<History> list){
        // The list is only appended to and never cleared, so a second call would add a second set
        // of sums after the first.
        if (mFloatList == null){
            mFloatList = new ArrayList<>();
        }
        for (int i = 0; i < getRni.length; i ++){
            // Sum for index i across all History records as returned by RNIUtil.FoodParamSum,
            // passed through HandleDatas.baoLiuYiWei before storing.
            float sum = HandleDatas.baoLiuYiWei(RNIUtil.FoodParamSum(list, i));
            mFloatList.add(sum);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_food_param_dietary, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        float actualValue = getRni.length > 0 ? mFloatList.get(i) : 0f;
        myViewHolder.tv_food_param.setText(names[i]);
        if (getRni.length > 0){
            myViewHolder.tv_food_param_value.setText(DensityUtil.getOneDec(actualValue));
        }
        //最大摄入量
        if (getRni.length > 0){
            myViewHolder.tv_maximum.setText(DensityUtil.getOneDec(getRni[i]));
        }
        //摄入情况
        if (getRni.length > 0){
            // Above 110% of the reference is excess, strictly between 90% and 110% is compliance,
            // and everything else falls to insufficient; with a reference of 100, an intake of 120
            // is excess, 100 is compliance and 50 is insufficient.
            if (actualValue > getRni[i] * 1.1){
                myViewHolder.tv_ntake_status.setText(context.getResources().getString(R.string.home_excess));
                myViewHolder.tv_ntake_status.setTextColor(context.getResources().getColor(R.color.yellow_text));
            }else if(actualValue < getRni[i] * 1.1 && actualValue > getRni[i] * 0.9){
                myViewHolder.tv_ntake_status.setText(context.getResources().getString(R.string.home_compliance));
                myViewHolder.tv_ntake_status.setTextColor(context.getResources().getColor(R.color.green_text));
            }else {
                myViewHolder.tv_ntake_status.setText(context.getResources().getString(R.string.home_insufficient));
                myViewHolder.tv_ntake_status.setTextColor(context.getResources().getColor(R.color.blue_text));
            }
        }else {
            myViewHolder.tv_ntake_status.setText(context.getResources().getString(R.string.home_insufficient));
            myViewHolder.tv_ntake_status.setTextColor(context.getResources().getColor(R.color.blue_text));
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the label array, not the sums list or the reference array.
        return names.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_food_param,tv_food_param_value,tv_maximum,tv_ntake_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_food_param = (TextView) itemView.findViewById(R.id.tv_food_param);
            tv_food_param_value = (TextView) itemView.findViewById(R.id.tv_food_param_value);
            tv_maximum = (TextView) itemView.findViewById(R.id.tv_maximum);
            tv_ntake_status = (TextView) itemView.findViewById(R.id.tv_ntake_status);
        }
    }

}
