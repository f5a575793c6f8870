/*
 * Maps an integer language choice either to a web language code string or to a Context whose
 * resources use the matching Locale. Type 0 means following the device's system locale.
 * getWebLanguage knows only types 0, 1, 2 and 9 and otherwise yields "en", while
 * setDefaultLanguage maps 0 through 14 and falls back to English. setDefaultLanguage picks a
 * Locale and passes it to wrap, and callers must use the Context it returns to see the new
 * language.
 */
package zalvotia.net.cn.iPabulum.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LanguageUtils {

    public static String SELECTLANGUAGE = "selectlanguage";

    /**
     * 获取网页的语言类型
     * @param type 类型
     * @return 语言
     */
    public static String getWebLanguage(int type) {
        String language = "en";
        switch (type) {
            case 0:
                // Locale.toString gives forms like "zh_CN", "zh_TW" or "zh_HK_#Hans", so a prefix
                // of "zh" catches every Chinese locale. "zh_TW" then lacks both "zh_CN" and "Hans"
                // and yields "zh-Hant", while "zh_HK_#Hans" contains "Hans" and yields "zh-Hans".
                String lan = Resources.getSystem().getConfiguration().locale.toString();
                if (lan.startsWith(Locale.CHINESE.toString())) {
                    if (lan.startsWith(Locale.SIMPLIFIED_CHINESE.toString()) || lan.contains("Hans")) {
                        language = "zh-Hans";
                    } else {
                        language = "zh-Hant";
                    }
                } else {
                    // Lower-casing lets an upper-case "PL" prefix match too, and any other system
                    // language keeps the "en" default.
                    if (lan.toLowerCase().startsWith("pl")) {
                        language = "pl";
                    }
                }
                break;
            case 1:
                language = "zh-Hans";
                break;
            case 2:
                language = "zh-Hant";
                break;
            case 9:
                language = "pl";
                break;
            // Types that setDefaultLanguage maps to other languages, such as 10 for Japanese,
            // still get "en" here.
            default:
        }
        return language;
    }

    public static Context setDefaultLanguage(Context context, int type) {
        Locale l = null;
        switch (type) {
            case 0:
                // Reads the device-wide configuration rather than the app's, so a locale set
                // earlier through wrap does not affect what type 0 follows.
                l = Resources.getSystem().getConfiguration().locale;
                break;
            case 1:
                l = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                l = Locale.TRADITIONAL_CHINESE;  //繁体
                break;
            case 3:
                l = Locale.ENGLISH;
                break;
            case 4:
                l = Locale.KOREA;
                break;
            case 5:
                // An empty country gives a language-only locale, so resources for any region of
                // that language can match.
                l = new Locale("es", "");
                break;
            case 6:
                l = new Locale("pt", "");
                break;
            case 7:
                l = new Locale("ru", "");
                break;
            case 8:
                l = new Locale("nl", "");//荷兰语
                break;
            case 9:
                l = new Locale("pl", "");//波兰
                break;
            case 10:
                l = Locale.JAPAN;
                break;
            case 11:
                l = Locale.FRENCH;
                break;
            case 12:
                l = new Locale("ar");
                break;
            case 13:
                l = Locale.GERMAN;
                break;
            case 14:
                l = Locale.ITALIAN;
                break;
            // Negative or unknown types are treated the same as type 3.
            default:
                l = Locale.ENGLISH;
                break;
        }
        return wrap(context, l);
    }

    /**
     * Changes the Configuration held by the context's Resources in place. Below API 24 it also
     * pushes the change into those Resources with updateConfiguration, so the passed context
     * switches language as well. On API 24 and above only the returned context has the new locale.
     */
    private static Context wrap(Context context, Locale newLocale) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        Context configurationContext = null;
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocale(newLocale);
            configurationContext = context.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(newLocale);
            res.updateConfiguration(configuration, res.getDisplayMetrics());
            configurationContext = context.createConfigurationContext(configuration);
        }
        return configurationContext;
    }
}
