/*
 * Checks that Config.setLanguageId reads the language index stored in shared preferences under
 * LanguageUtils.SELECTLANGUAGE and hands it to the DBHelper instance, under Robolectric with a
 * plain Application in place of the app's own.
 */
package zalvotia.net.cn.iPabulum.config;

import zalvotia.net.cn.iPabulum.dao.db.DBHelper;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ConfigTest {

    @After
    public void tearDown() {
        // Sets DBHelper's instance back to null after each test, so a later getInstance call does
        // not start from the instance this test configured.
        DBHelper.setInstance(null);
    }

    @Test
    public void setLanguageIdHandsTheStoredIndexToDBHelper() {
        Context context = RuntimeEnvironment.getApplication();
        // The stored value is the DBHelper constant itself, so the assertion holds only if
        // setLanguageId passes it on unchanged.
        SPUtils.put(context, LanguageUtils.SELECTLANGUAGE, DBHelper.LANGUAGE_TW);
        Config.setLanguageId(context);
        assertEquals(DBHelper.LANGUAGE_TW, DBHelper.getInstance(context).getLanguageId());
    }
}
