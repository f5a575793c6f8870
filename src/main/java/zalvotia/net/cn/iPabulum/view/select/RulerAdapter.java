/*
 * Supplies the tick marks of a horizontal ruler. Each value in the list becomes one thin,
 * full-height view filled with the ruler colour, and binding shortens the view by a top margin so
 * that every fifth and tenth tick stands taller. Each tenth tick also carries its value as the
 * view tag, which an item decoration reads to draw a label under it.
 */
package zalvotia.net.cn.iPabulum.view.select;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class RulerAdapter extends RecyclerView.Adapter<RulerAdapter.RAHolder> {

    /**
     * The constructor stores the caller's list reference, so the owner's later changes to that
     * list appear here once the adapter is notified.
     */
    private ArrayList<Float> list;

    private int rulerColor;

    private int rulerWidth;

    private int rulerHeight;

    RulerAdapter(ArrayList<Float> list, int rulerColor, int rulerWidth, int rulerHeight) {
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
        // Holders are recycled, so the tag is cleared first; otherwise a view reused from a
        // labelled position would keep drawing its old label.
        holder.ruler.setTag(null);
        // The margin is written into the view's existing params. With a rulerHeight of 60,
        // positions 0, 5, 10 and 15 keep a 12-pixel top margin and all others get 24, so the minor
        // ticks are 12 pixels shorter. Only 0, 10 and 20 get a label.
        if (position % 10 == 0) {
            holder.ruler.setTag(list.get(position));
            params.setMargins(0, rulerHeight / 5, 0, 0);
        } else if (position % 5 == 0) {
            params.setMargins(0, rulerHeight / 5, 0, 0);
        } else {
            params.setMargins(0, (int) (rulerHeight / 2.5), 0, 0);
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
