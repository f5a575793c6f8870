/*
 * ListView version of the parameter list: each row pairs a label from arr_food_param with the list
 * element at the same position, and the label array sets the row count. Rows are recycled through
 * a ViewHolder stored as the view's tag.
 */
package zalvotia.net.cn.iPabulum.adapter;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class FoodParamOneAdapter extends BaseAdapter
{

    private List<Object> list;
    private String[] names;
    private Context context;

    public FoodParamOneAdapter(Context context, List<Object> list)
    {
        super();
        this.context = context;
        this.list = list;
        this.names = context.getResources().getStringArray(R.array.arr_food_param);
    }


    @Override
    public int getCount()
    {
        return names.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the label, not the value.
        return names[position];
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are 1-based, so row 0 has id 1.
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_food_param_one, null);
            viewHolder.tv_food_param = (TextView) convertView.findViewById(R.id.tv_food_param);
            viewHolder.tv_food_param_value = (TextView) convertView.findViewById(R.id.tv_food_param_value);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String foods_param_name = names[position];

        // Default shown when the value list is empty.
        String food_param_value = String.valueOf(0.0);

        if (list.size() > 0)
        {

            // Unlike the RecyclerView adapter, the value is shown as it is with no rounding, so a
            // null element appears as "null".
            food_param_value = String.valueOf(list.get(position));
        }
        viewHolder.tv_food_param.setText(foods_param_name);
        viewHolder.tv_food_param_value.setText(food_param_value);


        return convertView;
    }

    private class ViewHolder
    {
        private TextView tv_food_param;
        private TextView tv_food_param_value;
    }
}
