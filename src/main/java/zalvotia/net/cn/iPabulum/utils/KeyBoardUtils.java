/*
 * Shows and hides the on-screen keyboard through InputMethodManager, either for an activity's
 * focused view or for a given EditText.
 */
package zalvotia.net.cn.iPabulum.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 系统键盘控制
 */
public class KeyBoardUtils {

    public static void hide(InputMethodManager imm, Activity activity) {
        // Does nothing when there is no activity, no focused view or no window token, so it can be
        // called before any view has focus.
        if (null != activity && null != activity.getCurrentFocus() && null != activity.getCurrentFocus().getWindowToken()) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void openKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window for the hide to
        // take effect.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
