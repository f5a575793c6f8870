/*
 * Base fragment that turns visibility-hint changes into calls to the subclass hooks visible() and
 * inVisible(). It also gives subclasses shortcuts for starting activities with food extras, for
 * getting the DBHelper and for reading the saved RNI values. The extra keys used here, such as
 * EXTRA_FOODS_ID and EXTRA_DBTYPE, are the ones FoodInfoActivity and AddCustomActivity read back,
 * so the strings must stay in step across those classes.
 */
package zalvotia.net.cn.iPabulum.act.base;

import zalvotia.net.cn.iPabulum.config.Config;
import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.utils.DensityUtil;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public abstract class MyFragment extends Fragment {

    protected final String TAG = getClass().getName();
    protected Context mContext;

    protected boolean mComparedFoodStatus = false;


    /**
     * Called from setUserVisibleHint each time the hint becomes true, so it can run more than once
     * in the fragment's life.
     */
    protected abstract void visible();

    /**
     * Runs each time setUserVisibleHint receives false.
     */
    protected abstract void inVisible();

    protected void openActivity(Class<?> mClass) {
        startActivity(new Intent(getActivity(), mClass));
    }

    /**
     * Sends the food id, the database type and the compared flag; FoodInfoActivity reads these
     * keys with defaults of -1, -1 and false.
     */
    protected void openActivity(Class<?> cls, int foodsId, int dbtype, boolean isComparedInfo) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("EXTRA_FOODS_ID", foodsId);
        intent.putExtra("EXTRA_DBTYPE", dbtype);
        intent.putExtra("EXTRA_COMPARED_STATUS",isComparedInfo);
        startActivity(intent);
    }

    /**
     * Same as the overload above, plus EXTRA_LIST_ID, which carries the caller's type code.
     */
    protected void openActivity(Class<?> cls, int foodsId, int dbtype, int isFromTypeCode, boolean isComparedInfo) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("EXTRA_FOODS_ID", foodsId);
        intent.putExtra("EXTRA_DBTYPE", dbtype);
        intent.putExtra("EXTRA_LIST_ID", isFromTypeCode);
        intent.putExtra("EXTRA_COMPARED_STATUS",isComparedInfo);
        startActivity(intent);
   }

    /**
     * Passes the caller's name in EXTRA_FROM_ACTIVITY; AddCustomActivity switches to edit mode
     * only when that string equals "FoodInfoActivity".
     */
    protected void openActivity(Class<?> cls, int foodsId, int dbtype, String isFromActivityName) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("EXTRA_FROM_ACTIVITY", isFromActivityName);
        intent.putExtra("EXTRA_FOODS_ID", foodsId);
        intent.putExtra("EXTRA_DBTYPE", dbtype);
        startActivity(intent);
    }

    /**
     * getActivity() returns null while the fragment is detached, so call this only while the
     * fragment is attached.
     */
    protected DBHelper getDBHelper() {
        return DBHelper.getInstance(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The super call comes first so the framework records the hint before the subclass hook
        // runs.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            visible();
        } else {
            inVisible();
        }
    }
    /**
     * 营养摄入物的RNI属性
     *
     * @return RNI属性
     */
    protected float[] getRni() {
        // Builds 24 values in a fixed order: calories, protein, fat, carbohydrate, fiber, then
        // vitamins, cholesterol and minerals. This is the same index order as FoodInfoActivity's
        // parameter list, and 0f is passed as the default for every key. The cast assumes each
        // stored value is a Float.
        return new float[]{(float) SPUtils.get(getActivity(), Config.RNI_CALORIES, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_PROTEIN, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_FAT, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_CARBOHYDRATE, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_FIBER, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_VA, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_CAROTENE, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_RE, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_VB1, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_VB2, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_NIACIN, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_VC, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_VE, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_CHOLESTEROL, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_K, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_NA, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_CA, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_MG, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_FE, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_MN, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_ZN, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_CU, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_P, 0f),
                (float) SPUtils.get(getActivity(), Config.RNI_SE, 0f)};
    }

    protected String getShowTextView(double value) {
        // Returns the text form of whatever DensityUtil.getIntRounding gives for the value.
        return String.valueOf(DensityUtil.getIntRounding(value));
    }
}
