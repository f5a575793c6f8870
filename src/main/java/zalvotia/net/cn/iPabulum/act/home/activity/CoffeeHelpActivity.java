/*
 * Shows a static help layout under a title bar with a back icon, and closes itself when a click
 * from the ib_title_left view reaches onClick; it ignores all other clicks.
 */
package zalvotia.net.cn.iPabulum.act.home.activity;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.base.BaseActivity;

import android.os.Bundle;
import android.view.View;

public class CoffeeHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffee_help);
        setActivityTitle(this, R.mipmap.back_bt, R.string.step_coffee, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_title_left){
            finish();
        }
    }
}
