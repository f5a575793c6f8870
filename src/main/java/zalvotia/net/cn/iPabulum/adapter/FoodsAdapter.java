/*
 * Lists foods by name with an optional category label. Each food's category code is mapped to an
 * index into mTypes, and the label is shown only when that index falls inside the array. The
 * mapping depends on languageId: ids 1 and 2 use fixed arithmetic, and any other id looks the code
 * up among the FdGroup entries. Views are recycled through a tag-held ViewHolder, so each bind
 * sets the label's visibility explicitly.
 */
package zalvotia.net.cn.iPabulum.adapter;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.entity.FdGroup;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.util.List;

/**
 * Foods_selected_adapter
 */
public class FoodsAdapter extends BaseAdapter
{
    private static String TAG = FoodsAdapter.class.getName();
    private List<Foods> foodsList;
    private Context context;
    private List<FdGroup> fdGroups;
    private String[] mTypes;
    /**
     * Selects which category mapping getView applies.
     */
    private int languageId;

    public FoodsAdapter(Context context, List<Foods> foodsList, String[] mTypes,
                        List<FdGroup> fdGroups, int languageId)
    {
        super();
        this.context = context;
        this.foodsList = foodsList;
        this.mTypes = mTypes;
        this.fdGroups = fdGroups;
        this.languageId = languageId;
    }

    @Override
    public int getCount()
    {
        return foodsList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return foodsList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are 1-based positions.
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_foods, null);
            holder.tv_show_name = (TextView) convertView.findViewById(R.id.tv_show_name);
            holder.tv_show_type = convertView.findViewById(R.id.tv_show_type);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        Foods foods = foodsList.get(position);
        holder.tv_show_name.setText(foods.getName());
        if (mTypes != null)
        {
            int code = foods.getCategory();
            L.i(TAG, "foods.getCategory()=" + code);
            switch (languageId)
            {
                // Codes shift down by one, and any still above 11 shift by one more. For example,
                // category 5 gives index 4, and category 14 gives 13, then 12.
                case 1:
                case 2:
                {
                    code--;
                    if (code > 11)
                    {
                        code = code - 1;
                    }
                } break;
                default:
                {
                    if (fdGroups != null)
                    {
                        // Zero or negative codes become negative and so hide the label below.
                        if (code <= 0)
                        {
                            code--;
                        } else
                        {
                            // The index of the first group whose code matches becomes the label
                            // index. If no group matches, the raw category is kept and used as the
                            // index.
                            for (int i = 0; i < fdGroups.size(); i++)
                            {
                                if (code == Integer.valueOf(fdGroups.get(i).getFdGrpCd()))
                                {
                                    code = i;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Visibility is set in both branches because a recycled row may still carry the state
            // of a previous food.
            if ((code >= 0) && (mTypes.length > code))
            {
                if (holder.tv_show_type.getVisibility() != View.VISIBLE)
                {
                    holder.tv_show_type.setVisibility(View.VISIBLE);
                }
                holder.tv_show_type.setText(mTypes[code]);
            }
            else
            {
                holder.tv_show_type.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.tv_show_type.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder
    {
        private TextView tv_show_name;
        private TextView tv_show_type;
    }

}
