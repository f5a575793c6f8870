/*
 * Supplies items to a Gallery-style horizontal list of history entries. Each item shows a time
 * text from dataList, centred in a column wide enough for a sample date range. Column sizes come
 * from the width passed to the constructor. An entrance animation plays the first time each
 * position is shown, tracked in posList.
 */
package zalvotia.net.cn.iPabulum.adapter;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.DensityUtils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class HistoryTwoAdapter extends BaseAdapter {
    public static String TAG = "HistoryTwoAdapter";
    Animation ani;
    private LayoutInflater mInflater;
    /**
     * Divisor that turns a weight into a whole number of column units in calculateHeight.
     */
    private float rni;
    private ArrayList<String> dataList;
    private Context mContext;
    private int codeParam;
    private float width_singleColumn = 0;
    /**
     * Height of one unit, replaced in the constructor.
     */
    private int height_singleColumn = 150;
    private int maxHeight = 0;
    private float MaxHeight = 180;
    private float MinHeight = 0;
    private float d_height = 0;
    /**
     * Positions already animated, stored as strings.
     */
    private ArrayList<String> posList = new ArrayList();

    /**
     * @param dataList    数据集
     * @param context     上下文
     * @param codeParam   对应项目
     * @param rni_partial 用于计算高度的公式
     */
    public HistoryTwoAdapter(ArrayList<String> dataList, Context context, int width, int
            codeParam, float rni_partial) {
        this.dataList = dataList;
        mContext = context;
        this.rni = rni_partial;
        this.codeParam = codeParam;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One unit is half the given width less 30dp, and the cap is the full width less 90dp.
        height_singleColumn = width / 2 - DensityUtils.dp2px(context, 30);

        maxHeight = width - DensityUtils.dp2px(context, 90);

    }

    /**
     * Truncates weight / rni to whole units, multiplies by height_singleColumn and caps the result
     * at maxHeight. With a unit of 400, a cap of 900 and rni 50, weight 120 gives 2 units and
     * returns 800. Weight 180 gives 3 units, or 1200, so it returns 900.
     */
    private int calculateHeight(float weight_calculate) {
        int cuLeiji = (int) (weight_calculate / rni);
        if (height_singleColumn * cuLeiji >= maxHeight) // 最大不可以超过maxHeight
        {
            return maxHeight;
        } else {
            return height_singleColumn * cuLeiji;
        }
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) // 每个Item中的各项初始化
    {
        ViewHolder holder = null;
        if (convertView == null) {
            // Width wraps the content and height fills the parent, using the Gallery layout params
            // type.
            Gallery.LayoutParams lp = new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            convertView = mInflater.inflate(R.layout.history_two_item, null);

            convertView.setLayoutParams(lp);
            holder = new
                    ViewHolder();
            holder.ll_hs_item_content = (LinearLayout) convertView.findViewById(R.id
                    .ll_ht_item_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_ht_item_time);
            holder.tv_show_weight = (TextView) convertView.findViewById(R.id
                    .tv_show_weight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Width of a sample date range in the current font, so every column is equally wide
        // whatever its text.
        int width_Weight = (int)holder.tv_time.getPaint().measureText("00/00-00/00");
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parms.addRule(RelativeLayout.ABOVE, R.id.ll_ht_item_content);
        // Animates only the first bind of a position, so scrolling back reuses the view without
        // replaying the animation.
        if (!posList.contains(position + "")) {
            ani = AnimationUtils.loadAnimation(mContext, R.anim.horizontallistviewanimation);
            holder.ll_hs_item_content.startAnimation(ani);
            posList.add(position + "");
        }

        LinearLayout.LayoutParams mTvParams = (LinearLayout.LayoutParams) holder.tv_time
                .getLayoutParams();
        mTvParams.width = width_Weight;
        mTvParams.gravity = Gravity.CENTER;
        holder.tv_time.setLayoutParams(mTvParams);
        holder.tv_time.setText(dataList.get(position));
        // The weight text is cleared and given the same LayoutParams instance as the time text, so
        // both share one width and the centring.
        holder.tv_show_weight.setText(null);
        holder.tv_show_weight.setLayoutParams(mTvParams);

        return convertView;
    }

    class ViewHolder {
        public LinearLayout ll_hs_item_content;
        public TextView tv_time, tv_show_weight;
    }
}
