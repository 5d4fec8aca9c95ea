/*
 * A TusURLStore backed by SharedPreferences: each fingerprint is a preference key, and its value
 * is the upload URL as text.
 */
package unnamed;

import android.content.SharedPreferences;

import io.tus.java.client.TusURLStore;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Keeps the upload URL of each file fingerprint in SharedPreferences, so an interrupted upload
 * can be resumed after the app restarts.
 */
public class TusStore implements TusURLStore {
    private SharedPreferences preferences;

    public TusStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public void set(String fingerprint, URL url) {
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // second set for the same fingerprint overwrites the first.
        preferences.edit().putString(fingerprint, url.toString()).apply();
    }

    @Override
    public URL get(String fingerprint) {
        String url = preferences.getString(fingerprint, null);
        // No stored value means no upload to resume.
        if (url == null) {
            return null;
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            // A stored value that is no URL counts as no upload to resume.
            return null;
        }
    }

    @Override
    public void remove(String fingerprint) {
        // Removing an absent key changes nothing.
        preferences.edit().remove(fingerprint).apply();
    }
}
