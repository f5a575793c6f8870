/*
 * Template base for fragments. onCreateView inflates the layout from getLayoutId, takes the host
 * activity as mContext, reads the unit preferences and then calls initView, and visible rereads
 * the units. If getLayoutId returns 0, all of this is skipped and the view is null.
 */
package zalvotia.net.cn.iPabulum.act.base;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * BaseFragment 采用模版设计模式
 */

public abstract class BaseFragment extends MyFragment {

    /**
     * Stays null when getLayoutId returns 0.
     */
    protected View layoutView = null;

    protected String unitWeighStr;
    protected String unitHeightStr;
    protected String unitSpStr;
    protected int unitWeigh = 0, unitHeight = 0, unitSp = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (getLayoutId() != 0) {
            layoutView = inflater.inflate(getLayoutId(), container, false);
            //获取Activity对象
            mContext = getActivity();
            //初始化布局
            init(layoutView);
        }
        return layoutView;
    }

    /**
     * Final, so units are loaded before initView and subclasses can use the unit strings while
     * building their views.
     */
    protected final void init(View layoutView) {
        initUnit();
        initView(layoutView);
    }

    //可见时调用
    @Override
    protected void visible() {
        // Rereads the preferences, so a unit changed on another screen shows when this hook fires.
        initUnit();
    }

    protected void initUnit() {
        //防止Fragment空指针异常
        if (mContext == null)
            return;

        // weigh  0=kg 1=lb_weight
        unitWeigh = (int) SPUtils.get(mContext, "WEIGH_UNIT", 0);
        // With mContext null the method returns early above, leaving the earlier unit values,
        // which start as 0 and null strings.
        unitWeighStr = unitWeigh == 0 ? mContext.getString(R.string.unit_kg) : mContext.getString(R
                .string
                .unit_lb_weight);

        // 0=cm 1=inch
        unitHeight = (int) SPUtils.get(mContext, "HEIGHT_UNIT", 0);
        unitHeightStr = unitHeight == 0 ? mContext.getString(R.string.unit_cm) : mContext
                .getString(R.string.unit_inch);
        // sp
        unitSp = (int) SPUtils.get(mContext, "SP_UNIT", 0);
        // Codes 0 to 3 pick a label, and any other code, including 10, shows grams. Unlike the
        // activity version, a stored value that is not an int is not caught here.
        switch (unitSp) {
            case 0: //g
                unitSpStr = mContext.getString(R.string.unit_g);
                break;
            case 1: //ml
                unitSpStr = mContext.getString(R.string.unit_ml);
                break;
            case 2://lb
                unitSpStr = mContext.getString(R.string.unit_lb);
                break;
            case 3: //oz
                unitSpStr = mContext.getString(R.string.unit_oz);
                break;
            default:
                unitSpStr = mContext.getString(R.string.unit_g);
                break;
        }
    }

    /**
     * abstract method
     */
    protected abstract int getLayoutId();

    protected abstract void initView(View layoutView);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
