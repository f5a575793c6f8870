/*
 * Checks that eating the day's plate logs each food to Fitbit's food log, served here by a local
 * server that the JUnit rule starts. An account is linked first through the OAuth
 * authorization-code exchange against that server, and the token is stored before the main screen
 * starts. The plate tab's confirm button then triggers the posts, which the test waits for and
 * compares field by field.
 */
package zalvotia.net.cn.iPabulum.act.user.fitbit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import zalvotia.net.cn.iPabulum.AppHost;
import zalvotia.net.cn.iPabulum.LocalServer;
import zalvotia.net.cn.iPabulum.R;
import zalvotia.net.cn.iPabulum.act.home.activity.MainActivity;
import zalvotia.net.cn.iPabulum.act.plat.Days;
import zalvotia.net.cn.iPabulum.act.plat.PlatFragment;
import zalvotia.net.cn.iPabulum.utils.HandleDatas;
import zalvotia.net.cn.iPabulum.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class FitbitFoodLogTest {
    /**
     * A JUnit rule wraps each test, so every test gets the local server; its base address is read
     * below from the local.server system property.
     */
    @Rule
    public final LocalServer local = new LocalServer();

    /** A linked account: the user signed in at Fitbit and the code was exchanged for a token. */
    private static FitbitToken signIn() throws Exception {
        HttpURLConnection signIn = (HttpURLConnection) new URL(FitbitUtils.getAuthorizationURI()).openConnection();
        // Redirects are not followed, so the authorization code can be read from the Location
        // header of the redirect itself.
        signIn.setInstanceFollowRedirects(false);
        String code = Uri.parse(signIn.getHeaderField("Location")).getQueryParameter("code");
        HttpURLConnection token = (HttpURLConnection) new URL(System.getProperty("local.server")
                + "/oauth2/token").openConnection();
        token.setDoOutput(true);
        // The code is posted as a form body for the authorization_code grant, and the JSON reply
        // is mapped onto FitbitToken.
        token.getOutputStream().write(("grant_type=authorization_code&code=" + code).getBytes());
        return new Gson().fromJson(new InputStreamReader(token.getInputStream()), FitbitToken.class);
    }

    /** Eating posts each food with its weight, meal and per-weight energy and nutrients (89 and 403 kcal/100 g). */
    @Test
    public void eatingThePlatePostsEachFood() throws Exception {
        Application app = Days.prepare();
        String today = HandleDatas.getCurrentDate();
        Days.plate(Days.BANANA, 150, today, "08:00", "0");
        // Meal "0" is logged as mealTypeId 1 and meal "3" as mealTypeId 5, as the expected entries
        // show.
        Days.plate(Days.CHEDDAR, 80, today, "19:30", "3");
        FitbitToken linked = signIn();
        SPUtils.setFitbitToken(app, linked);
        MainActivity main = AppHost.startMain();
        View plate = Days.tab(main, R.id.img_plat, PlatFragment.class).getView();
        plate.findViewById(R.id.btn_query).performClick();
        LocalServer.await(() -> local.server.foodLog().size() == 2);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String user = ", unitId=147, user=" + linked.getUser_id() + "}";
        // At 89 kcal per 100 g, 150 g is 133.5, rounded to 134; copying into a TreeMap sorts the
        // keys, so the compared string does not depend on the order in which the server kept the
        // fields.
        assertEquals("{amount=150.0, calories=134, date=" + day + ", foodName=Bananas, raw, mealTypeId=1, "
                + "protein=1.6, totalCarbohydrate=34.3, totalFat=0.5" + user, new TreeMap<>(local.server.foodLog().get(0)).toString());
        // At 403 kcal per 100 g, 80 g is 322.4, rounded to 322.
        assertEquals("{amount=80.0, calories=322, date=" + day + ", foodName=Cheese, cheddar, mealTypeId=5, "
                + "protein=19.9, totalCarbohydrate=1.0, totalFat=26.5" + user, new TreeMap<>(local.server.foodLog().get(1)).toString());
    }
}
