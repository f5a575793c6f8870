/*
 * Opens About from the settings tab and checks which page it leads to. In the first test nothing
 * is put under DID_DATA, and AboutInfoActivity shows the version and two agreement links, each
 * opening WebViewActivity on its page. With a customer id and an about URL stored, the same row
 * opens AboutActivity on that URL. assertPage, also used by HelpActivityTest, checks a screen's
 * title and the last URL its WebView loaded.
 */
package zalvotia.net.cn.iPabulum.act.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static zalvotia.net.cn.iPabulum.act.user.activity.PersonalActivityTest.text;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.user.fragment.SettingsTab;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndItsAgreementLinksOpenTheirPages() {
        MainActivity main = SettingsTab.open();
        AboutInfoActivity about = SettingsTab.row(main, R.id.ll_labor, AboutInfoActivity.class);
        assertEquals("About us", text(about, R.id.tv_title_middle));
        assertEquals("Version 1.0", text(about, R.id.tv_show_version));
        TextView links = about.findViewById(R.id.tv_clause_all);
        assertEquals("Terms of Service and Privacy Policy", links.getText().toString());
        // The spans come in text order: Terms of Service first, then Privacy Policy.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[0].onClick(links);
        // Each span starts a WebViewActivity titled after its link.
        assertPage(AppHost.next(about, WebViewActivity.class), "Terms of Service",
                "https://docs.vendor.example/agreement/app/service_agreement.html");
        spans[1].onClick(links);
        assertPage(AppHost.next(about, WebViewActivity.class), "Privacy Policy",
                "https://docs.vendor.example/app/privacy_policy.html");
    }

    @Test
    public void aScaleWithACustomerIdShowsTheCustomersAboutPage() {
        MainActivity main = SettingsTab.open();
        // What the splash keeps for a scale that told a customer id.
        SPUtils.put(main, "DID_DATA", 7);
        SPUtils.put(main, "ABOUT_URL", "https://brand.example/about.html");
        // With both keys set, the row opens AboutActivity instead and loads the stored URL.
        assertPage(SettingsTab.row(main, R.id.ll_labor, AboutActivity.class), "About us",
                "https://brand.example/about.html");
    }

    static void assertPage(Activity screen, String title, String url) {
        assertEquals(title, text(screen, R.id.tv_title_middle));
        // Robolectric's WebView shadow records the last URL passed to it; nothing is fetched.
        assertEquals(url, shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
