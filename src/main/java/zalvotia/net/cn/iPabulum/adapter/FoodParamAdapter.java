/*
 * Shows a fixed list of food parameters in a RecyclerView, with row labels from the arr_food_param
 * string array and values from the supplied list, matched by position. The row count follows the
 * label array, not the value list. A missing or "null" value shows as "0.0", and any other value
 * is formatted by DensityUtil.getOneDec.
 */
package zalvotia.net.cn.iPabulum.adapter;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FoodParamAdapter extends RecyclerView.Adapter<FoodParamAdapter.MyViewHolder>
{

    /**
     * Row labels; the length of this array sets the item count.
     */
    private String[] names;
    /**
     * Values are read by position, and an empty list makes every row show "0.0".
     */
    private List<Object> list;
    private Context context;

    public FoodParamAdapter(Context context, List<Object> list)
    {
        super();
        this.context = context;
        this.list = list;
        this.names = context.getResources().getStringArray(R.array.arr_food_param);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layout = LayoutInflater.from(context).inflate(R.layout.home_rv_item_layout, parent, false);
        return new MyViewHolder(layout, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {

        holder.tv_food_param.setText(names[position]);
        if (list.size() > 0)
        {
            // A null element becomes the text "null" here, which the check below turns into "0.0".
            String temp = String.valueOf(list.get(position));
            if (temp != null && !temp.equals("") && !temp.equals("null"))
            {
                holder.tv_food_param_value.setText(DensityUtil.getOneDec(Float.valueOf(temp)));
            } else
            {
                holder.tv_food_param_value.setText("0.0");
            }
        } else
        {
            holder.tv_food_param_value.setText("0.0");
        }


    }

    @Override
    public int getItemCount()
    {
        return names.length;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Delegates to the default, so all rows share one view type.
        return super.getItemViewType(position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_food_param;
        TextView tv_food_param_value;

        MyViewHolder(View view, int viewType)
        {
            super(view);
            tv_food_param = view.findViewById(R.id.tv_food_param);
            tv_food_param_value = view.findViewById(R.id.tv_food_param_value);
        }
    }
}
