/*
 * Reads and writes values in the app's private "pref" SharedPreferences file, including the API
 * and upload endpoints. Writes use apply, which updates memory at once and saves to disk in the
 * background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivaro.beusoft.app.App;

public class PrefsUtils {

    /**
     * Opened at class load, so App.getInstance() must already return the application before any
     * method here is first called.
     */
    private static SharedPreferences prefs = App.getInstance().getSharedPreferences("pref", Context.MODE_PRIVATE);


    public static long getLong(String key) {
        // A missing key reads as 0.
        return prefs.getLong(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * The API server's base URL, kept in the same "pref" file; runs and tests set it.
     */
    public static String getBaseUrl(Context context) {
        // Goes through the given context but reads the same "pref" file as the static helpers. The
        // fallback is used until setBaseUrl stores a value.
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("base_url", "http://api.example/");
    }

    public static void setBaseUrl(Context context, String baseUrl) {
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("base_url", baseUrl).apply();
    }

    /**
     * The tus endpoint that files are uploaded to.
     */
    public static String getUploadUrl(Context context) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("upload_url", "http://upload.example:1080/files/");
    }

    public static void setUploadUrl(Context context, String uploadUrl) {
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("upload_url", uploadUrl).apply();
    }
}
