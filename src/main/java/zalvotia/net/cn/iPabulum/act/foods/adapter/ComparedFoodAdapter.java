/*
 * Binds ComparedFoodInfoBean rows into a RecyclerView, one row per bean, with two quantities on
 * either side of an ingredient name. On every bind it compares the two quantities and writes the
 * chosen color resource ids back into the bean. It then resolves those ids to text colors, so each
 * bean's color fields hold whatever its last bind chose. Taps are passed to OnItemClickListener
 * with the row's layout position.
 */
package zalvotia.net.cn.iPabulum.act.foods.adapter;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ComparedFoodAdapter extends RecyclerView.Adapter<ComparedFoodAdapter.ViewHolder> {

    /**
     * Held by reference. Changes the caller makes to this list show up in binding and item count
     * once the adapter is notified.
     */
    private List<ComparedFoodInfoBean> mList;
    private OnItemClickListener listener;
    private Context mContext;


    public ComparedFoodAdapter(Context context, List<ComparedFoodInfoBean> list, OnItemClickListener listener) {
        mList = list;
        this.listener = listener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_food_compared, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ComparedFoodInfoBean comparedFoodInfoBean = mList.get(position);

        holder.tv_item_food_compared_quantity_one.setText(comparedFoodInfoBean.getFoodQuantityOne());
        holder.tv_item_food_compared_ingredient.setText(comparedFoodInfoBean.getFoodIngredient());
        holder.tv_item_food_compared_quantity_two.setText(comparedFoodInfoBean.getFoodQuantityTwo());


        //比较两者，给到较多的部分添加红色，当两数均为空白时显示黑色
        if (!TextUtils.isEmpty(comparedFoodInfoBean.getFoodQuantityOne()) && !TextUtils.isEmpty(comparedFoodInfoBean.getFoodQuantityTwo())) {
            // Both strings must parse as floats, or Float.parseFloat throws. Example: "3.5" and
            // "2" give 3.5 > 2, so quantity one becomes red_theme and quantity two becomes black.
            float oneQuantity = Float.parseFloat(comparedFoodInfoBean.getFoodQuantityOne());
            float twoQuantity = Float.parseFloat(comparedFoodInfoBean.getFoodQuantityTwo());

            if (oneQuantity > twoQuantity) {
                comparedFoodInfoBean.setFoodQuantityOneColor(R.color.red_theme);
                comparedFoodInfoBean.setFoodQuantityTwoColor(R.color.black);
            } else if (oneQuantity < twoQuantity) {
                comparedFoodInfoBean.setFoodQuantityOneColor(R.color.black);
                comparedFoodInfoBean.setFoodQuantityTwoColor(R.color.red_theme);
            } else {
                // Equal values, such as "2" and "2.0", leave both sides black.
                comparedFoodInfoBean.setFoodQuantityOneColor(R.color.black);
                comparedFoodInfoBean.setFoodQuantityTwoColor(R.color.black);
            }
        } else {
            comparedFoodInfoBean.setFoodQuantityOneColor(R.color.black);
            comparedFoodInfoBean.setFoodQuantityTwoColor(R.color.black);
        }

        //添加默认的颜色，赋值为0
        if (TextUtils.isEmpty(comparedFoodInfoBean.getFoodQuantityOne())) {
            comparedFoodInfoBean.setFoodQuantityOneColor(0);
        }

        if (TextUtils.isEmpty(comparedFoodInfoBean.getFoodQuantityTwo())) {
            comparedFoodInfoBean.setFoodQuantityTwoColor(0);
        }

        // 0 means no color was chosen and maps to black. This keeps ContextCompat.getColor
        // supplied with a real resource id even for beans built without colors.
        int foodQuantityOneColorId = comparedFoodInfoBean.getFoodQuantityOneColor() == 0 ? R.color.black : comparedFoodInfoBean.getFoodQuantityOneColor();
        int foodQuantityTwoColordId = comparedFoodInfoBean.getFoodQuantityTwoColor() == 0 ? R.color.black : comparedFoodInfoBean.getFoodQuantityTwoColor();

        holder.tv_item_food_compared_quantity_one.setTextColor(ContextCompat.getColor(mContext, foodQuantityOneColorId));
        holder.tv_item_food_compared_quantity_two.setTextColor(ContextCompat.getColor(mContext, foodQuantityTwoColordId));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_food_compared_quantity_one;
        private TextView tv_item_food_compared_ingredient;
        private TextView tv_item_food_compared_quantity_two;

        ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            tv_item_food_compared_quantity_one = (TextView) itemView.findViewById(R.id.tv_item_food_compared_quantity_one);
            tv_item_food_compared_ingredient = (TextView) itemView.findViewById(R.id.tv_item_food_compared_ingredient);
            tv_item_food_compared_quantity_two = (TextView) itemView.findViewById(R.id.tv_item_food_compared_quantity_two);


            // getLayoutPosition is read when the tap happens. The reported index therefore follows
            // the row's current place in the layout, not the position it had when the holder was
            // created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped row's layout position. If the listener passed to the adapter is null,
     * taps are ignored.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
