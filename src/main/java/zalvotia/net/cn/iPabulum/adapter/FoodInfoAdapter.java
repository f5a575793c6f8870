/*
 * Shows a read-only table of food nutrients: labels come from R.array.arr_food_param and values
 * from the list passed in, matched by position and passed through DensityUtil.getOneDec. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package zalvotia.net.cn.iPabulum.adapter;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class FoodInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<Object> list;
    private String[] foodParams;


    public FoodInfoAdapter(Context mContext, List<Object> list) {
        this.mContext = mContext;
        this.list = list;
        foodParams = this.mContext.getResources().getStringArray(R.array.arr_food_param);
    }

    @Override
    public int getCount() {
        // The row count follows the label array, not the value list, so every label gets a row.
        return foodParams.length;
    }

    @Override
    public Object getItem(int i) {
        return foodParams[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_food_infos, null);
            viewHolder.tv_food_param = view.findViewById(R.id.tv_food_param);
            viewHolder.tv_food_param_value = view.findViewById(R.id.tv_food_param_value);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        setValues(viewHolder, position);//设置文本值
        return view;
    }

    private void setValues(ViewHolder viewHolder, int i) {
        viewHolder.tv_food_param.setText((String) getItem(i));
        // With a null or empty value list, every row shows "0.0".
        if (list != null && list.size() > 0) {
            String value = String.valueOf(list.get(i));
            // String.valueOf turns a null element into "null", so null and empty entries both show
            // "0.0" instead of being formatted.
            if (!value.isEmpty() && !value.equals("null")) {
                viewHolder.tv_food_param_value.setText(DensityUtil.getOneDec(value));
            } else {
                viewHolder.tv_food_param_value.setText("0.0");
            }
        }else {
            viewHolder.tv_food_param_value.setText("0.0");
        }
    }

    private class ViewHolder {
        private TextView tv_food_param;
        private TextView tv_food_param_value;
    }

}
