/*
 * Builds ruler ticks the same way, but they hang from the top: bottom margins shorten them, and
 * every fifth item, counting from one, is tall and labelled. The value tag set here is what the
 * time decoration turns into a whole-number label.
 */
package zalvotia.net.cn.iPabulum.view.select;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class RulerAdapterTime extends RecyclerView.Adapter<RulerAdapterTime.RAHolder> {

    /**
     * This is the caller's list, read by index and size only, so the owner must notify the adapter
     * after changing it.
     */
    private ArrayList<Float> list;

    private int rulerColor;

    private int rulerWidth;

    private int rulerHeight;

    RulerAdapterTime(ArrayList<Float> list, int rulerColor, int rulerWidth, int rulerHeight) {
        this.list = list;
        this.rulerColor = rulerColor;
        this.rulerWidth = rulerWidth;
        this.rulerHeight = rulerHeight;
    }

    @NonNull
    @Override
    public RAHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.i("TAG", "RulerAdapter onCreateViewHolder: 1 ");
        TextView ruler = new TextView(parent.getContext());
        ruler.setBackgroundColor(rulerColor);
        RecyclerView.LayoutParams layoutParams =
                new RecyclerView.LayoutParams(rulerWidth,
                        RecyclerView.LayoutParams.MATCH_PARENT);
        ruler.setLayoutParams(layoutParams);
        return new RAHolder(ruler);
    }

    @Override
    public void onBindViewHolder(@NonNull RAHolder holder, int position) {
        Log.i("TAG", "RulerAdapter    onBindViewHolder 1:  position "+position);
        RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) holder.ruler.getLayoutParams();
        // Cleared because holders are reused; a stale tag would draw a label under the wrong tick.
        holder.ruler.setTag(null);
        // Counting starts from one, so positions 4, 9 and 14 are the tall ones. With rulerHeight
        // 60 they keep a 12-pixel bottom margin while the rest get 24.
        if ((position+1) % 5 == 0) {
            params.setMargins(0, 0,0, rulerHeight / 5);
            holder.ruler.setTag(list.get(position));
        } else {
            params.setMargins(0, 0, 0,(int) (rulerHeight / 2.5));
        }
        Log.i("TAG", "RulerAdapter    onBindViewHolder 2: position "+position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class RAHolder extends RecyclerView.ViewHolder {
        View ruler;

        public RAHolder(@NonNull View ruler) {
            super(ruler);
            this.ruler = ruler;
        }
    }
}
