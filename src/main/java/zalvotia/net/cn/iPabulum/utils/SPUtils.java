package zalvotia.net.cn.iPabulum.utils;

import zalvotia.net.cn.iPabulum.act.user.fitbit.FitbitToken;
import zalvotia.net.cn.iPabulum.act.user.fitbit.FitbitUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * App preferences in one private file. Every call uses the Context it is given, so it also works
 * from attachBaseContext, before the Application is set up.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores String, Integer, Boolean, Float and Long as their own type; any other object is
     * stored as its toString(), for example an Editable as its text.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value in the type of defaultObject (Integer, Boolean, Float, Long, otherwise
     * String), so callers can cast the result to that type. A missing key gives defaultObject.
     * A value stored under another type makes the typed read throw ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * The stored Fitbit token, or null when none is stored.
     */
    public static FitbitToken getFitbitToken(Context context) {
        String json = getSp(context).getString(FitbitUtils.FITBIT_TOKEN, null);
        return json == null ? null : new Gson().fromJson(json, FitbitToken.class);
    }

    /**
     * Stores the token as JSON; null removes the stored token.
     */
    public static void setFitbitToken(Context context, FitbitToken token) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (token == null) {
            editor.remove(FitbitUtils.FITBIT_TOKEN);
        } else {
            editor.putString(FitbitUtils.FITBIT_TOKEN, new Gson().toJson(token));
        }
        editor.apply();
    }
}
