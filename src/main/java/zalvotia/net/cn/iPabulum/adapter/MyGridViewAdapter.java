/*
 * Fills a grid of text cells from a string list, with one highlighted cell. setSeclection records
 * a position, and getView paints that cell in theme colours and every other cell in the normal
 * colours. Because cells are recycled, both colour branches run on each bind, and the highlight
 * appears once the grid rebinds its views.
 */
package zalvotia.net.cn.iPabulum.adapter;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * MyGridViewAdapter
 */
public class MyGridViewAdapter extends BaseAdapter {
    private static final String TAG = "HistoryAdapter";
    private Context mContext;
    private List<String> list = new ArrayList<>();
    private String[] foodParams;
    private static final String NAME_SPILT="(";


    public MyGridViewAdapter(Context context, List<String> histories) {
        this.mContext = context;
        this.list = histories;
    }


    /**
     * -1 means no cell is selected, since no position equals it.
     */
    private int clickTemp = -1;
    //标识选择的Item

    public void setSeclection(int position) {
        clickTemp = position;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both text colour and background are reset so a recycled view drops an old highlight.
        if (clickTemp == position) {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.white_theme));
            convertView.setBackgroundResource(R.color.system_theme);
        } else {
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.dark_grey));
            convertView.setBackgroundResource(R.color.nav_bg_color);
        }
        setValues(holder, position);
        return convertView;
    }


    private class ViewHolder {
        private TextView  tv_name;
    }

    /**
     * Sets only the text; colours are handled in getView.
     */
    private void setValues(ViewHolder holder, int position) {

        holder.tv_name.setText(list.get(position));

    }
}
