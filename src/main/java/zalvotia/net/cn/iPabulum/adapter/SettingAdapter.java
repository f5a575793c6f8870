/*
 * Builds a three-row settings menu, pairing each string resource with the icon at the same index.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package zalvotia.net.cn.iPabulum.adapter;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SettingAdapter extends BaseAdapter
{
    /**
     * Row labels; their count sets the row count.
     */
    private int[] mystring = {R.string.basic_data, R.string.unit_setting, R.string.about_us};
    /**
     * Icons, paired with the labels by index.
     */
    private int[] mydrawble = {R.mipmap.personal_data, R.mipmap.unit_setting, R.mipmap.about_us};
    private Context mContext;

    public SettingAdapter(Context mContext)
    {
        this.mContext = mContext;
    }

    @Override
    public int getCount()
    {
        return mystring.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the string resource id, not the text.
        return mystring[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_setting, null);
            holder = new ViewHolder();
            holder.iv_rsli = (ImageView) convertView.findViewById(R.id.iv_rsli);
            holder.tv_rsli = (TextView) convertView.findViewById(R.id.tv_rsli);

            convertView.setTag(holder);
        }
        // Reads the holder back from the tag on both the new-view and recycled paths, so both
        // share one lookup.
        holder = (ViewHolder) convertView.getTag();

        // The icon is shown when one exists at this index. Otherwise it is hidden with INVISIBLE
        // and still keeps its space.
        if (position < mydrawble.length)
        {
            holder.iv_rsli.setImageResource(mydrawble[position]);
            holder.iv_rsli.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.iv_rsli.setVisibility(View.INVISIBLE);
        }
        holder.tv_rsli.setText(mystring[position]);
        return convertView;
    }


    private class ViewHolder
    {
        ImageView iv_rsli;
        TextView tv_rsli;
    }
}
