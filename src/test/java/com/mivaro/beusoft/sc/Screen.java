/*
 * Static helpers that let tests fill fields and press views on an activity without reaching into
 * its widgets.
 */
package com.mivaro.beusoft.sc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Types into and taps the views of a screen as a user would.
 */
final class Screen {
    private Screen() {
    }

    /** Types into a VerticalEditText (its child 0 is the real field). */
    static void type(Activity activity, int id, String text) {
        ((EditText) ((ViewGroup) activity.findViewById(id)).getChildAt(0)).setText(text);
    }

    /** Taps a view, then lets the click debouncer enable clicks again. */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Also runs whatever the click posted to the main looper, so effects posted by the click
        // are visible once this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
