package zalvotia.net.cn.iPabulum.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 下拉框适配器：显示字符串列表。The list is used as is, so changes to it show after
 * notifyDataSetChanged.
 */
public class TestArrayAdapter extends ArrayAdapter<String> {

    public TestArrayAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
