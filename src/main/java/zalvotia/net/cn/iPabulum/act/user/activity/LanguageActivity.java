/*
 * Shows the entries of the language string array in a vertical list and marks the row whose index
 * matches the saved SELECTLANGUAGE value with a check drawable. Tapping a row stores that row's
 * index through SPUtils and relaunches MainActivity in a cleared task, so every screen is rebuilt
 * after the change. The title bar's left button only closes the screen and saves nothing.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.utils.ImageUtil;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LanguageActivity extends BaseActivity {
    private ImageView ib_title_left;
    private String[] languages;
    private RecyclerView mRecyclerView;
    /**
     * Index of the saved language in languages, read once in onCreate with 0 as the fallback; it
     * is not updated on tap because the screen finishes right away.
     */
    private int whoSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languages);
        ib_title_left = findViewById(R.id.ib_title_left);
        ib_title_left.setOnClickListener(this);
        languages = getResources().getStringArray(R.array.language);
        whoSelect = ((int) SPUtils.get(this, LanguageUtils.SELECTLANGUAGE, 0));
        setActivityTitle(this, R.mipmap.back_bt, R.string.me_language_title, null);
        mRecyclerView = ((RecyclerView) findViewById(R.id.recyclerView));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new LanguageAdapter());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_title_left) {
            finish();
        }
    }

    /**
     * Rows map one to one onto the languages array: position n shows languages[n] and, when
     * tapped, saves n.
     */
    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(LanguageActivity.this).inflate(R.layout.item_language,parent,false));
        }

        @Override
        public void onBindViewHolder(LanguageAdapter.ViewHolder holder, int position) {
            holder.tv_language.setText(languages[position]);
            // A fresh drawable is loaded and passed to ImageUtil.setDrawableColor on every bind,
            // then attached to the right of the text only for the selected row.
            Drawable selectDrawable = getResources().getDrawable(R.mipmap.my_language_select_ic);
            ImageUtil.setDrawableColor(selectDrawable,mContext, R.color.system_theme);
            if (whoSelect == position) {
                holder.tv_language.setCompoundDrawablesWithIntrinsicBounds(null, null, selectDrawable, null);
            }else {//清除复用条目上的选中标记
                holder.tv_language.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }


        }

        @Override
        public int getItemCount() {
            return languages.length;
        }

        public  class ViewHolder extends RecyclerView.ViewHolder  {

            private TextView tv_language;


            public ViewHolder(View itemView) {
                super(itemView);
                tv_language = itemView.findViewById(R.id.tv_language);
                tv_language.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position is the saved index, so the row order must keep
                        // matching the order of R.array.language.
                        int position = getLayoutPosition();
                        SPUtils.put(LanguageActivity.this, LanguageUtils.SELECTLANGUAGE, position);
                        Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops every activity already in the
                        // task, so MainActivity starts as the only screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }

        }
    }
}
