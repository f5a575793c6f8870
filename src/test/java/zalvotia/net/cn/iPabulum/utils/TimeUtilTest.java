/*
 * Checks TimeUtil's date helpers. The current date must match HandleDatas even under a locale with
 * its own digits, and age is counted in whole years from a yyyy-MM-dd birth date, including the
 * day before a birthday and a baby under one year.
 */
package zalvotia.net.cn.iPabulum.utils;

import android.app.Application;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeUtilTest {

    @Test
    public void currentDateMatchesHandleDatasWhateverTheLocale() {
        // Robolectric's clock, which HandleDatas reads through android.text.format.Time, starts
        // at 1970; bring it to now.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The default locale is shared by the whole process, so the finally block restores it even
        // when the assertion fails.
        Locale saved = Locale.getDefault();
        try {
            // A locale with its own digits must still give the ASCII yyyy/MM/dd of HandleDatas.
            Locale.setDefault(new Locale("ar", "EG"));
            assertEquals(HandleDatas.getCurrentDate(), TimeUtil.getCurrentdate());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void timeAllCountsWholeYears() {
        // Locale.US keeps ASCII digits in the birth dates whatever the default locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        assertEquals(30, TimeUtil.getTimeAll(format.format(birth.getTime())));
        // The 30th birthday is tomorrow.
        birth.add(Calendar.DAY_OF_MONTH, 1);
        // A birth date one day later puts the 30th birthday tomorrow, so the age is still 29.
        // Someone 200 days old counts 0, a whole-year floor rather than the fraction that
        // HandleDatas.returnUserAge gives.
        assertEquals(29, TimeUtil.getTimeAll(format.format(birth.getTime())));
        Calendar baby = Calendar.getInstance();
        baby.add(Calendar.DAY_OF_MONTH, -200);
        assertEquals(0, TimeUtil.getTimeAll(format.format(baby.getTime())));
    }
}
