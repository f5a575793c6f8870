/*
 * Converts JSON text to nested HashMap and ArrayList values and back, and pretty-prints JSON by
 * parsing it into such a map and writing it out with tab indentation. Parsing recurses through the
 * private fromJson overloads, serialising through getJSONObject and getJSONArray, and the private
 * format overloads call each other for nested values. The public methods throw nothing: on failure
 * they return an empty map or empty text. The class holds no fields.
 */
package zalvotia.net.cn.iPabulum.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 转换工具类
 */
public class JsonUtils {

    /**
     * 把Json格式文本转换成HashMap
     */
    public HashMap<String, Object> fromJson(String json) {
        try {
            // 解决{[{},{}]}这种不标准的格式
            if (json.startsWith("[") && json.endsWith("]")) {
                json = "{\"fakelist\":" + json + "}";
            }
            return fromJson(new JSONObject(json));
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any Throwable, including one caused by a null argument, ends here with an empty map,
            // which callers cannot tell apart from "{}".
            return new HashMap<String, Object>();
        }
    }

    /**
     * 把JSONObject对象转换成HashMap
     */
    private HashMap<String, Object> fromJson(JSONObject jsonObject) throws JSONException {
        HashMap<String, Object> data = new HashMap<String, Object>();

        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();

            Object value = jsonObject.opt(key);
            // JSON null values are dropped, so such a key is absent from the map rather than
            // mapped to null.
            if (JSONObject.NULL.equals(value)) {
                value = null;
            }

            if (value != null) {
                if (value instanceof JSONObject) {
                    value = fromJson((JSONObject) value);
                } else if (value instanceof JSONArray) {
                    value = fromJson((JSONArray) value);
                }
                data.put(key, value);
            }
        }

        return data;
    }

    /**
     * 把JSONArray对象转换成列表
     */
    private ArrayList<Object> fromJson(JSONArray jsonArray) throws JSONException {
        ArrayList<Object> data = new ArrayList<Object>();

        int size = jsonArray.length();
        for (int i = 0; i < size; ++i) {
            // Array elements are not filtered: a JSON null stays in the list as JSONObject.NULL.
            Object value = jsonArray.opt(i);
            if (value instanceof JSONObject) {
                value = fromJson((JSONObject) value);
            } else if (value instanceof JSONArray) {
                value = fromJson((JSONArray) value);
            }
            data.add(value);
        }

        return data;
    }

    /**
     * 从HashMap里面获取json
     */
    public String fromHashMap(HashMap<String, Object> map) {
        try {
            return getJSONObject(map).toString();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 把HashMap转换成JSONObject对象
     */
    private JSONObject getJSONObject(HashMap<String, Object> map) throws JSONException {
        JSONObject jsonObj = new JSONObject();

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // Only HashMap and ArrayList values are converted; any other value is passed to
            // JSONObject.put unchanged.
            if (value instanceof HashMap) {
                value = getJSONObject((HashMap<String, Object>) value);
            } else if (value instanceof ArrayList) {
                value = getJSONArray((ArrayList<Object>) value);
            }

            jsonObj.put(entry.getKey(), value);
        }

        return jsonObj;
    }

    /**
     * 把列表转换成JSONArray对象
     */
    private JSONArray getJSONArray(ArrayList<Object> list) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (Object value : list) {
            if (value instanceof HashMap) {
                value = getJSONObject((HashMap<String, Object>) value);
            } else if (value instanceof ArrayList) {
                value = getJSONArray((ArrayList<Object>) value);
            }

            jsonArray.put(value);
        }

        return jsonArray;
    }

    /**
     * 格式化输出字符串，并返回
     */
    public String format(String json) {
        try {
            // The text is parsed into a HashMap first, so output key order follows HashMap
            // iteration rather than the input; array order is kept.
            return format("", fromJson(json));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 字典格式美化输出<br>
     * 参数：缩进字符串
     */
    private String format(String preStr, HashMap<String, Object> map) {
        int i = 0;
        StringBuffer buf = new StringBuffer("{\n");
        // Children are indented one tab deeper. The closing brace drops that tab again through
        // substring(1), so it lines up with the parent key.
        preStr += "\t";
        for (Object str : map.keySet()) {
            if (i++ > 0) {
                buf.append(",\n");
            }

            // Keys, and string values below, are written between quotes exactly as stored, with no
            // escaping.
            buf.append(preStr).append('"').append(str).append("\":");
            Object value = map.get(str);

            if (value instanceof HashMap) {
                buf.append(format(preStr, (HashMap<String, Object>) value));
            } else if (value instanceof ArrayList) {
                buf.append(format(preStr, (ArrayList<Object>) value));
            } else if (value instanceof String) {
                buf.append('"').append(value).append('"');
            } else {
                // Numbers, booleans and JSONObject.NULL are appended in their text form. An empty
                // map prints as "{" and "}" with a blank line between them.
                buf.append(value);
            }
        }

        preStr = preStr.substring(1);
        buf.append('\n').append(preStr).append('}');

        return buf.toString();
    }

    /**
     * 数组格式美化输出<br>
     * 参数：缩进字符串
     */
    private String format(String preStr, ArrayList<Object> list) {
        int i = 0;
        StringBuffer buf = new StringBuffer("[\n");
        preStr += "\t";
        for (Object value : list) {
            if (i++ > 0) {
                buf.append(",\n");
            }

            buf.append(preStr);
            if (value instanceof HashMap) {
                buf.append(format(preStr, (HashMap<String, Object>) value));
            } else if (value instanceof ArrayList) {
                buf.append(format(preStr, (ArrayList<Object>) value));
            } else if (value instanceof String) {
                buf.append('"').append(value).append('"');
            } else {
                buf.append(value);
            }
        }

        preStr = preStr.substring(1);
        buf.append('\n').append(preStr).append(']');

        return buf.toString();
    }
}
