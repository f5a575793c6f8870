/*
 * Stores a language index and checks that Help opens a page titled in that language and loading
 * that language's help URL.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import static zalvotia.net.cn.iPabulum.act.user.activity.AboutActivityTest.assertPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.user.fragment.SettingsTab;
import zalvotia.net.cn.iPabulum.utils.LanguageUtils;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpLoadsThePageOfTheChosenLanguage() {
        SPUtils.put(RuntimeEnvironment.getApplication(), LanguageUtils.SELECTLANGUAGE, 9); // Polski
        assertPage(SettingsTab.row(SettingsTab.open(), R.id.ll_help, HelpActivity.class), "Pomoc",
                "https://help.vendor.example/agreement/app_help_pl.html");
    }
}
