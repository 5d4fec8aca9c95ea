/*
 * Static helpers that turn dates into Chinese month, day and year text and into padded clock time.
 * Wrappers read app resources and format strings, returning a default instead of throwing. The
 * date methods share one lazily created Calendar, and each sets it to its argument before reading
 * a field. It also picks the folder for a temporary picture file.
 */
package unnamed;

import android.graphics.Color;
import android.os.Environment;
import android.support.annotation.StringRes;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.sc.R;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {

    /**
     * Shared by every date method; it is created on first use with the device's default time zone
     * and locale.
     */
    private static Calendar calendar;

    /**
     * The name is fixed, so each call returns the same path and a new image replaces the last one.
     */
    public static File getTempImageFile() {
        return new File(getPicturesDir(Environment.DIRECTORY_PICTURES), "temp.png");
    }

    /**
     * Uses the app's external files folder for the type when external storage is mounted, and
     * otherwise a subfolder of the internal cache folder.
     */
    private static File getPicturesDir(String type) {
        File pictureFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            pictureFile = App.getInstance().getExternalFilesDir(type);
        } else pictureFile = new File(App.getInstance().getCacheDir(), type);
        return pictureFile;
    }

    /**
     * Returns "" when the lookup throws, for example for an unknown resource id.
     */
    public static String getStringSafe(@StringRes int resId) {
        String str = "";
        try {
            str = App.getInstance().getString(resId);
        } catch (Exception e) {

        }
        return str;
    }

    public static String formatResString(int resId, Object... args) {
        return formatSafe(getStringSafe(resId), args);
    }

    /**
     * If formatting throws, for example for a bad pattern, the pattern comes back unformatted.
     */
    public static String formatSafe(String string, Object... args) {
        try {
            string = String.format(string, args);
        } catch (Exception e) {

        }
        return string;
    }

    public static String getChineseMonth(Date date) {
        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so January reads index 0, 一月.
        return chineseMonthNames[calendar.get(Calendar.MONTH)];
    }

    /**
     * Rounds toward positive infinity: 1.5f at scale 0 gives 2, and -1.5f gives -1.
     */
    public static BigDecimal scaleDecimal(float value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_CEILING);
    }

    public static String blockPlaceholder = "\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588";

    public static void setHtmlText(View view, int resId, Object... args) {
        if (view instanceof TextView)
            ((TextView) view).setText(Html.fromHtml(formatResString(resId, args)));
    }


    private static String verticalHtmlTemplate =
                "<div style=\"-webkit-writing-mode: vertical-rl;writing-mode: tb-rl;margin:auto;font-size:26;text-align:center;\">%1$s</div>";


    /**
     * Falls back to 10 px when the resource cannot be read; the dimension is truncated to an int.
     */
    public static int getDimensionSafe(int resId) {
        int px = 10;
        try {
            px = (int) App.getInstance().getResources().getDimension(resId);
        } catch (Exception e) {

        }
        return px;
    }

    /**
     * Position i holds the character for digit i, which getChineseYear indexes with digit - '0'.
     */
    private static String chineseDigits = "零一二三四五六七八九";

    public static String getChineseYear(Date date) {
        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The year is named digit by digit: 2026 is 二零二六年.
        StringBuilder name = new StringBuilder();
        for (char digit : String.valueOf(calendar.get(Calendar.YEAR)).toCharArray()) {
            name.append(chineseDigits.charAt(digit - '0'));
        }
        return name.append('年').toString();
    }

    /**
     * Falls back to Color.WHITE when the resource cannot be read.
     */
    public static int getColorSafe(int resId) {
        int color = Color.WHITE;
        try {
            color = App.getInstance().getResources().getColor(resId);
        } catch (Exception e) {

        }
        return color;
    }

    public static String formatTime(Date date) {
        String formatted = "";
        try {
            if (calendar == null)
                calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Calendar.HOUR_OF_DAY is the 24-hour field, 0 to 23. Any failure leaves "".
            formatted = formatResString(R.string.hh_mm_ss, padHour(calendar.get(Calendar.HOUR_OF_DAY)),
                                        padMinute(calendar.get(Calendar.MINUTE)),
                                        padSecond(calendar.get(Calendar.SECOND)));
        } catch (Exception e) {

        }
        return formatted;
    }

    /**
     * Pads 0 to 9 with a leading zero: 5 gives "05", and 42 stays "42".
     */
    private static String padSecond(int second) {
        if (second < 10) return "0" + second;
        else return String.valueOf(second);
    }

    /**
     * Combines the digit-by-digit year and the month name through R.string.yy_mm.
     */
    public static String formatYearMonth(Date date) {
        String ym = "";
        try {
            if (calendar == null) calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Any failure yields "".
            ym = formatResString(R.string.yy_mm, getChineseYear(date), getChineseMonth(date));
        } catch (Exception e) {

        }
        return ym;
    }

    /**
     * Same rule as padSecond: 7 gives "07".
     */
    private static String padMinute(int minute) {
        if (minute < 10) return "0" + minute;
        else return String.valueOf(minute);
    }

    /**
     * Index 0 is the first day, so day d reads index d - 1.
     */
    private static String[] chineseDayNames = new String[]{
                "一日", "二日", "三日", "四日", "五日", "六日", "七日",
                "八日", "九日", "十日", "十一日", "十二日", "十三日", "十四日",
                "十五日", "十六日", "十七日",
                "十八日", "十九日", "二十日",
                "二十一日", "二十二日", "二十三日",
                "二十四日", "二十五日",
                "二十六日", "二十七日",
                "二十八日", "二十九日",
                "三十日", "三十一日"};

    public static String getChineseDay(Date date) {
        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Default returned when the index falls outside the 31 names.
        String str = "三十一日";
        try {
            str = chineseDayNames[calendar.get(Calendar.DAY_OF_MONTH) - 1];
        } catch (Exception e) {

        }
        return str;
    }


    private static String padHour(int hour) {
        // 0 to 9 get a leading zero: 0 gives "00", 7 gives "07" and 23 gives "23".
        if (hour >= 10) return String.valueOf(hour);
        else return "0" + hour;
    }

    private static String[] chineseMonthNames = new String[]{
                "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"
    };

    public static String formatChineseDate(Date date) {
        // Month name, then day name: March 5 gives 三月五日.
        return formatSafe("%1$s%2$s", getChineseMonth(date), getChineseDay(date));
    }

    private static final int[] timeSpanPlurals = new int[]{
                R.plurals.time_span_yrs,
                R.plurals.time_span_mons,
                R.plurals.time_span_wks,
                R.plurals.time_span_days,
                R.plurals.time_span_hrs,
                R.plurals.time_span_mins};
}
