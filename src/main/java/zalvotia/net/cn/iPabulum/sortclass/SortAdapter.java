/*
 * Feeds a list of Foods to an Android list view and shows a catalog letter above the first row of
 * each letter group. getView asks getSectionForPosition for the row's section, which is the char
 * code of the letter from getFirstName. getPositionForSection then scans for the first row with
 * that letter, and the header shows only on that row. getFirstName converts the first character
 * through AppUtils.getPYCharAll, falls back to the upper-cased character, and uses "#" for a null
 * or empty name. Rows that share a letter sit under one header only when the list is already
 * ordered by that letter.
 */
package zalvotia.net.cn.iPabulum.sortclass;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.entity.Foods;
import zalvotia.net.cn.iPabulum.utils.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.net.zalvotia.pabulumlibrary.utils.L;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private String TAG=SortAdapter.class.getName();
    private List<Foods> list = null;
    private Context mContext;

    public SortAdapter(Context mContext, List<Foods> list) {
        this.mContext = mContext;
        this.list = list;
    }


    /**
     * Keeps the given list itself rather than a copy, then asks the view to redraw.
     */
    public void updateListView(List<Foods> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final Foods mContent = list.get(position);
        // Inflates a row only when no recycled view is offered. Recycled rows reuse the ViewHolder
        // stored in their tag, so findViewById runs once per row view.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        int section = getSectionForPosition(position);

        // Example: if rows 0 to 2 start with A, all three map to section 65, whose first row is 0.
        // Row 0 shows "A" and rows 1 and 2 hide the header.
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(getFirstName(mContent.getName()));
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(this.list.get(position).getName());
        return view;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }


    public int getSectionForPosition(int position) {
        if (position > 30) {
            L.i(position + "");
        }
        String firstname = getFirstName(position);
        if (firstname.equals("M") || firstname.equals("Q")) {
            char c = firstname.charAt(0);
            L.i(TAG, "getSectionForPosition:" + (int) c + "||" + firstname);
        }
        // Uses the first character's code as the section, so 'A' gives 65. An empty first name
        // gives -1.
        if (firstname.toCharArray().length > 0)
            return firstname.charAt(0);
        else
            return -1;
    }

    public int getPositionForSection(int section) {
        // A linear scan on each call, so every getView walks the list up to the matching row.
        // Returns -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String firstname = getFirstName(i);
            char firstChar = firstname.length() > 0 ? firstname.charAt(0) : ' ';
            if (firstname.length() > 0 && firstChar == section) {
                L.i(TAG, "getPositionForSection:" + i);
                return i;
            }
        }
        return -1;
    }

    private String getFirstName(int position) {
        return getFirstName(list.get(position).getName());
    }

    private String getFirstName(String name) {
        String firstName = "#";
        if (name != null && name.length() > 0) {
            // Converts only the first character. If getPYCharAll returns null, the character
            // itself is upper-cased instead.
            firstName = AppUtils.getPYCharAll(name.substring(0, 1));
            if (firstName == null)
                firstName = name.substring(0, 1).toUpperCase();
        }
        return firstName;
    }

    public Object[] getSections() {
        return null;
    }
}
