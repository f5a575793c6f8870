/*
 * Shows a list of UnitItemBean rows in a RecyclerView. Each row is a title, with a check icon
 * tinted in the theme color at its right end when the bean's status is true. A tap on a row is
 * passed to the listener as that row's position. The adapter keeps the caller's list itself rather
 * than a copy, so getItemCount and binding always read that list's current contents.
 */
package zalvotia.net.cn.iPabulum.act.user.adapter;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.bean.UnitItemBean;
import zalvotia.net.cn.iPabulum.utils.ImageUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.ViewHolder> {

    private List<UnitItemBean> mList;
    private OnItemClickListener listener;
    private Context mContext;

    public UnitAdapter(List<UnitItemBean> list, OnItemClickListener listener, Context context) {
        this.mList = list;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public UnitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unit_switch, parent, false);
        return new UnitAdapter.ViewHolder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(UnitAdapter.ViewHolder holder, int position) {
        UnitItemBean bean = mList.get(position);
        holder.mTvTitle.setText(bean.getName());
        // The icon is loaded and tinted on every bind, even when the row will not show it.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.my_language_select_ic);
        ImageUtil.setDrawableColor(drawable, mContext, R.color.system_theme);
        // Both branches must set the drawables because row views are recycled; without the else, a
        // reused row that last showed a selected item would keep its icon.
        if (bean.isStatus()) {
            holder.mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            holder.mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        ViewHolder(View view, OnItemClickListener listener) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_unit_value);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, taps are silently ignored.
                    if (listener != null) {
                        // getLayoutPosition is the row's position as currently laid out, which can
                        // differ from the adapter position while updates are still pending.
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }


}
