/*
 * Checks SPUtils' typed preference store under Robolectric. A value comes back in the type of the
 * default, and a missing key yields the default. Objects of other types are stored as their text,
 * and preferences are read through whichever Context is passed. The Fitbit token is kept until it
 * is cleared with null.
 */
package zalvotia.net.cn.iPabulum.utils;

import zalvotia.net.cn.iPabulum.act.user.fitbit.FitbitToken;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getReturnsStoredValueInTheDefaultsType() {
        SPUtils.put(context, "s", "1990-06-15");
        SPUtils.put(context, "i", 170);
        SPUtils.put(context, "b", false);
        SPUtils.put(context, "f", 62.5f);
        SPUtils.put(context, "l", 9L);
        assertEquals("1990-06-15", SPUtils.get(context, "s", ""));
        // The default's type picks the typed read, so each value comes back as int, boolean, float
        // or long. A missing key returns the default itself.
        assertEquals(170, SPUtils.get(context, "i", 0));
        assertEquals(false, SPUtils.get(context, "b", true));
        assertEquals(62.5f, SPUtils.get(context, "f", 0f));
        assertEquals(9L, SPUtils.get(context, "l", 0L));
        assertEquals(165, SPUtils.get(context, "missing", 165));
    }

    @Test
    public void putStoresOtherObjectsAsTheirText() {
        // SpannableStringBuilder is none of the typed cases, so it is kept as its text, which a
        // String default then reads.
        SPUtils.put(context, "name", new SpannableStringBuilder("Anna"));
        assertEquals("Anna", SPUtils.get(context, "name", ""));
    }

    @Test
    public void usesTheContextItIsGiven() {
        // A base context as attachBaseContext gets it, with preferences of its own.
        Context base = new ContextWrapper(context) {
            @Override
            public SharedPreferences getSharedPreferences(String name, int mode) {
                return super.getSharedPreferences(name + "_base", mode);
            }
        };
        SPUtils.put(base, LanguageUtils.SELECTLANGUAGE, 3);
        assertEquals(3, SPUtils.get(base, LanguageUtils.SELECTLANGUAGE, 0));
        assertEquals(0, SPUtils.get(context, LanguageUtils.SELECTLANGUAGE, 0));
    }

    @Test
    public void fitbitTokenIsKeptUntilClearedWithNull() {
        assertNull(SPUtils.getFitbitToken(context));
        // Gson fills the token from the snake_case keys that its getters mirror.
        FitbitToken token = new Gson().fromJson("{\"access_token\":\"a1\",\"expires_in\":28800,"
                + "\"refresh_token\":\"r1\",\"scope\":\"nutrition\",\"token_type\":\"Bearer\","
                + "\"user_id\":\"U1\"}", FitbitToken.class);
        SPUtils.setFitbitToken(context, token);
        FitbitToken stored = SPUtils.getFitbitToken(context);
        assertEquals("a1", stored.getAccess_token());
        assertEquals("r1", stored.getRefresh_token());
        assertEquals("Bearer", stored.getToken_type());
        assertEquals("U1", stored.getUser_id());
        // Setting null clears the token, and get returns null again, as before any set.
        SPUtils.setFitbitToken(context, null);
        assertNull(SPUtils.getFitbitToken(context));
    }
}
