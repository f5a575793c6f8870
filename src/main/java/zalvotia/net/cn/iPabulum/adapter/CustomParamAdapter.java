/*
 * Lists editable nutrient fields for a custom food and turns what the user types back into a Foods
 * object. Typed text is kept in mData, keyed by row position. When a Foods is passed in, its 24
 * values are clamped by isRegular and copied into mData first, so the rows open prefilled. Each
 * row's EditText carries its current position as a tag: MyTextWatcher reads the tag to store
 * edits, and the touch listener records it in index so focus can be restored after recycling.
 * getCustomFood applies each mData entry to the food, matching the row's label against resourceArr
 * to choose the setter.
 */
package zalvotia.net.cn.iPabulum.adapter;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.entity.Foods;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomParamAdapter extends BaseAdapter {

    private static final String TAG = "CustomParamAdapter";
    private Context context;
    private List<String> list;
    private String[] resourceArr;
    private Foods customFood;
    /**
     * Maps a row position to the text currently in that row's field; an entry is removed when its
     * field is emptied or ends with a dot.
     */
    private Map<Integer, String> mData = new HashMap<>();
    /**
     * Position of the field last touched, or -1 before any touch; setValues gives focus back to
     * that row.
     */
    private Integer index = -1;

    public CustomParamAdapter(Context context, List<String> list, String[] resourceArr, Foods customFood) {
        this.context = context;
        this.list = list;
        this.resourceArr = resourceArr;
        this.customFood = customFood;
        if (this.customFood != null) {
            initList(mData);
        }
    }

    public Integer getIndex() {
        return index;
    }


    private void initList(Map<Integer, String> mData) {
        // Keys 0 to 23 are row positions. Energy uses mode 0 and is cast to int, so 250.7 is
        // stored as "250".
        mData.put(0, String.valueOf((int) isRegular(customFood.getEnergy(), 0)));
        mData.put(1, String.valueOf(isRegular(customFood.getProtein(), 1)));
        mData.put(2, String.valueOf(isRegular(customFood.getFat(), 2)));
        mData.put(3, String.valueOf(isRegular(customFood.getCarbohydrate(), 2)));
        mData.put(4, String.valueOf(isRegular(customFood.getFiber(), 2)));
        mData.put(5, String.valueOf(isRegular(customFood.getVa(), 2)));
        mData.put(6, String.valueOf(isRegular(customFood.getCarotene(), 2)));
        mData.put(7, String.valueOf(isRegular(customFood.getRe(), 2)));
        mData.put(8, String.valueOf(isRegular(customFood.getVb1(), 2)));
        mData.put(9, String.valueOf(isRegular(customFood.getVb2(), 2)));
        mData.put(10, String.valueOf(isRegular(customFood.getNiacin(), 2)));
        mData.put(11, String.valueOf(isRegular(customFood.getVc(), 2)));
        mData.put(12, String.valueOf(isRegular(customFood.getVe(), 2)));
        mData.put(13, String.valueOf(isRegular(customFood.getCholesterol(), 2)));
        mData.put(14, String.valueOf(isRegular(customFood.getK(), 2)));
        mData.put(15, String.valueOf(isRegular(customFood.getNa(), 2)));
        mData.put(16, String.valueOf(isRegular(customFood.getCa(), 2)));
        mData.put(17, String.valueOf(isRegular(customFood.getMg(), 2)));
        mData.put(18, String.valueOf(isRegular(customFood.getFe(), 2)));
        mData.put(19, String.valueOf(isRegular(customFood.getMn(), 2)));
        mData.put(20, String.valueOf(isRegular(customFood.getZn(), 2)));
        mData.put(21, String.valueOf(isRegular(customFood.getCu(), 2)));
        mData.put(22, String.valueOf(isRegular(customFood.getP(), 2)));
        mData.put(23, String.valueOf(isRegular(customFood.getSe(), 2)));
    }

    private float isRegular(float point, int mode) {
        // The float's text must be at most seven characters, each a digit, '.', '*' or '?'; "12.5"
        // passes, while text with a minus sign or an exponent such as "1.0E8" fails and gives 0.
        Pattern p = Pattern.compile("^[\\d*.?\\d*]{0,7}$");
        Matcher m = p.matcher(String.valueOf(point));
        float i = 0;
        if (m.matches()) {
            //符合要求,进行赋值
            if (point >= 0) {
                // Mode 0 caps at 160000 and any other mode caps at 18000; for example, 20000 in
                // mode 2 (text "20000.0", seven characters) becomes 18000.
                if (mode == 0) {
                    if (point <= 160000) {
                        i = point;
                    } else {
                        i = 160000;
                    }
                } else {
                    if (point <= 18000) {
                        i = point;
                    } else {
                        i = 18000;
                    }
                }
            } else {
                i = 0;
            }
        } else {
            //不符合要求,赋值为 0
            i = 0;
        }
        return i;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view;
        // Listeners are attached only when a row is first inflated; a recycled row keeps its
        // holder and watcher, and only its tag changes.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_custom_param, null);
            viewHolder.tv_custom_param = view.findViewById(R.id.tv_custom_param);
            viewHolder.et_custom_param_value = view.findViewById(R.id.et_custom_param_value);
            // The tag links the shared listeners to the data: both the touch listener and
            // MyTextWatcher read it to find which mData entry this field stands for.
            viewHolder.et_custom_param_value.setTag(position);
            //手指抬起时记录当前输入框的位置
            viewHolder.et_custom_param_value.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        index = (Integer) v.getTag();
                    }
                    // Returning false leaves the touch to the EditText, so it still takes focus
                    // and places the cursor.
                    return false;
                }
            });
            viewHolder.et_custom_param_value.addTextChangedListener(new MyTextWatcher(viewHolder));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            // The tag must be updated before setValues, because setText fires MyTextWatcher, which
            // writes under the tag; with an old tag, the text just shown would be filed under the
            // previous position.
            viewHolder.et_custom_param_value.setTag(position);
            view = convertView;
        }
        setValues(viewHolder, position);//设置文本值
        return view;
    }

    private void setValues(ViewHolder viewHolder, int i) {
        viewHolder.tv_custom_param.setText(list.get(i));
        // When mData is empty the field's text is left untouched; otherwise a row without an entry
        // is cleared.
        if (!mData.isEmpty()) {
            Object val = mData.get(i);
            if (val != null && !"".equals(val)) {
                viewHolder.et_custom_param_value.setText(val.toString());
            } else {
                viewHolder.et_custom_param_value.setText("");
            }
        }
        // Focus is cleared on every bind and requested only for the row whose position equals
        // index, so the cursor follows the data rather than the recycled view.
        viewHolder.et_custom_param_value.clearFocus();
        if (index != -1 && index == i) {
            viewHolder.et_custom_param_value.requestFocus();
        }
    }

    private class ViewHolder {
        private TextView tv_custom_param;
        private EditText et_custom_param_value;
    }


    private class MyTextWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public MyTextWatcher(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The tag holds the position this field shows now, as set in getView, so the edit is
            // stored under the right row.
            int position = (int) mHolder.et_custom_param_value.getTag();//加强内容校验
            // Empty text, or text with a trailing dot such as "3.", removes the entry instead of
            // storing it.
            if (s == null || TextUtils.isEmpty(s.toString()) || s.toString().endsWith(".")) {
                mData.remove(position);
                return;
            }
            mData.put(position, s.toString());
        }
    }

    /**
     * Finds the entry of resourceArr that has the same label as row i, which gives the nutrient
     * index setFoods switches on; returns -1 when no label matches.
     */
    private int getResourceArrIndex(int i) {
        for (int j = 0; j < resourceArr.length; j++) {
            if (resourceArr[j].equals(list.get(i))) {
                return j;
            }
        }
        return -1;
    }

    private void initFoods() {
        // With no food passed to the constructor, a new Foods is created and only the fields that
        // have entries in mData are set.
        if (customFood == null) {
            customFood = new Foods();
        }
        for (Map.Entry<Integer, String> entry : mData.entrySet()) {
            setFoods(entry.getKey(), entry.getValue());
        }
    }

    private void setFoods(int key, String str) {
        float point = 0.0f;
        // A null or a lone dot is read as 0; text that still fails to parse leaves point at 0.0
        // after the stack trace is printed.
        if (str == null || str.equals(".")) {
            str = "0";
        }
        try {
            point = Float.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The nutrient is chosen by label, not by row position, so the rows may follow any order
        // or any subset of resourceArr. Energy, Va and cholesterol are truncated to int, so "12.9"
        // sets 12.
        switch (getResourceArrIndex(key)) {
            case 0:
                customFood.setEnergy((int) point);
                break;
            case 1:
                customFood.setProtein(point);
                break;
            case 2:
                customFood.setFat(point);
                break;
            case 3:
                customFood.setCarbohydrate(point);
                break;
            case 4:
                customFood.setFiber(point);
                break;
            case 5:
                customFood.setVa((int) point);
                break;
            case 6:
                customFood.setCarotene(point);
                break;
            case 7:
                customFood.setRe(point);
                break;
            case 8:
                customFood.setVb1(point);
                break;
            case 9:
                customFood.setVb2(point);
                break;
            case 10:
                customFood.setNiacin(point);
                break;
            case 11:
                customFood.setVc(point);
                break;
            case 12:
                customFood.setVe(point);
                break;
            case 13:
                customFood.setCholesterol((int) point);
                break;
            case 14:
                customFood.setK(point);
                break;
            case 15:
                customFood.setNa(point);
                break;
            case 16:
                customFood.setCa(point);
                break;
            case 17:
                customFood.setMg(point);
                break;
            case 18:
                customFood.setFe(point);
                break;
            case 19:
                customFood.setMn(point);
                break;
            case 20:
                customFood.setZn(point);
                break;
            case 21:
                customFood.setCu(point);
                break;
            case 22:
                customFood.setP(point);
                break;
            case 23:
                customFood.setSe(point);
                break;
            // An index of -1, from a label not found in resourceArr, sets nothing.
            default:
                break;
        }
    }

    public Foods getCustomFood() {
        // Each call reapplies the current mData entries to the same Foods instance before
        // returning it.
        initFoods();
        return customFood;
    }


}
