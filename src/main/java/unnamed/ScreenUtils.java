/*
 * Reads screen and window metrics, converts dp and sp to pixels, and shows or hides the soft
 * keyboard. The navigation bar height is the real display height minus screenHeight.
 * isKeyboardOpen subtracts it from the hidden part of the window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivaro.beusoft.app.App;

import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * Read once at class load from the system resources; getScreenHeight instead queries the
     * default display on each call.
     */
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * dp转px
     */
    public static int dpToPx(float dpVal) {
        return dpToPxWithContext(App.getInstance(), dpVal);
    }

    public static int dpToPxWithContext(Context context, float dpVal) {
        // Adds 0.5 before truncating so the result rounds: density 2.75 and 10 dp give 27.5 + 0.5,
        // so 28.
        return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5);
    }

    /**
     * 隐藏软件盘
     */
    public static void hideSoftKeyboard(View view) {
        // Without a window token the view is not attached, and there is no window to hide the
        // keyboard from.
        if (view == null || view.getWindowToken() == null)
            return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(EditText editText) {
        if (editText == null)
            return;
        // The view is made focusable first so that requestFocus can take focus and the keyboard
        // has a target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Reused by every isKeyboardOpen call to hold the visible frame.
     */
    private static Rect visibleFrame = new Rect();

    public static boolean isKeyboardOpen(Activity activity) {
        int decorH = activity.getWindow().getDecorView().getHeight();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        int navigationH = ScreenUtils.getNavigationBarHeight();
        // More than 100 px hidden below the visible frame, after the navigation bar, counts as
        // open: decor height 1920, bottom 1100 and bar 0 give 820.
        return (decorH - visibleFrame.bottom - navigationH) > 100;
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int spToPx(float spValue) {
        float fontScale = App.getInstance().getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so the same sp value grows with larger
        // system fonts.
        return (int) (fontScale * spValue + 0.5);
    }


    private static int realScreenHeight = 0;


    public static int getNavigationBarHeight() {
        // The real height is cached once it is nonzero. While the lookup fails it stays 0, is
        // retried on each call, and the bar height is 0.
        if (realScreenHeight == 0) {
            realScreenHeight = getRealScreenHeight();
        }
        // Real height 1920 and screenHeight 1794 give 126.
        return realScreenHeight < screenHeight ? 0 : (realScreenHeight - screenHeight);
    }

    // Display.getRealMetrics is looked up reflectively; 0 if unavailable
    private static int getRealScreenHeight() {
        Display display = ((WindowManager) App.getInstance()
                    .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int realHeight = 0;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            realHeight = dm.heightPixels;
        } catch (Exception e) {
        }
        return realHeight;
    }
}
