/*
 * Launches GuideActivity, follows the single activity it starts after the splash, and builds that
 * activity from the intent's class name so that whatever screen comes next gets shown. It then
 * prints the visible text of the screen's view tree and draws the decor view into a bitmap saved
 * as a PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.mivaro.beusoft.sc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): Android's part, under Robolectric. The App comes from the manifest,
 * GuideActivity runs through its splash, and the screen it opens is printed and saved as
 * target/screen.png. Not a test of its own (surefire runs *Test classes only).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The splash starts its next screen after a delay, so the test waits for the started
        // intent.
        waitFor(() -> shadowOf(guide).peekNextStartedActivity() != null);
        Intent next = shadowOf(guide).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's size after layout; drawing into it copies what the
        // screen shows.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path means the target directory must already exist under the working
        // directory, or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /**
     * Walks the tree depth first and stops at any view that is not VISIBLE, so the children of a
     * hidden or gone group are never printed, even when they are visible themselves.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
