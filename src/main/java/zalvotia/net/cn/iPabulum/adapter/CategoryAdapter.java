/*
 * Feeds a list of CategoryAdapterBean items to an AdapterView, with each row showing the item's
 * name and its image resource in a circular image view; rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package zalvotia.net.cn.iPabulum.adapter;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.bean.CategoryAdapterBean;
import zalvotia.net.cn.iPabulum.view.CircleImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryAdapterBean> mList;

    public CategoryAdapter(Context context, List<CategoryAdapterBean> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view is reused only when it carries a holder tag; otherwise a new row is
        // inflated and its holder is stored in the tag.
        if (convertView != null && convertView.getTag() != null) {
            vh = (ViewHolder) convertView.getTag();
        } else {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, null);
            vh.tv_show_name = convertView.findViewById(R.id.tv_show_name);
            vh.civ_photo=convertView.findViewById(R.id.civ_photo);
            convertView.setTag(vh);
        }
        // Each bind overwrites both the text and the image, so a recycled row keeps nothing from
        // the item it showed before.
        final CategoryAdapterBean item = mList.get(position);
        vh.tv_show_name.setText( item.getName());
        vh.civ_photo.setImageResource(item.getImageInt());
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView civ_photo;
        private TextView tv_show_name;
    }

}
