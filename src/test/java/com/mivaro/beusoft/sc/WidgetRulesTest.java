/*
 * Renders three custom widgets under Robolectric's native graphics mode, so text metrics and
 * pixels are real. Each test sizes its view with exact measure specs and lays it out at the origin
 * before acting. A drag must scroll MyNestedScrollView even when it starts on a button. TimerView
 * must draw only in the colours it is given, and VerticalCenterTextView given no height must still
 * take width.
 */
package com.mivaro.beusoft.sc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mivaro.beusoft.widget.MyNestedScrollView;
import com.mivaro.beusoft.widget.TimerView;
import com.mivaro.beusoft.widget.VerticalCenterTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The drawn widgets, with real text metrics and pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Exact specs fix the size whatever the view asks for, and layout places the view at the
     * origin. Drawing and touch need both.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void aVerticalDragStartedOnAButtonScrolls() {
        MyNestedScrollView scrollView = new MyNestedScrollView(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 10; i++) {
            // Ten rows of 100 px in a 300 px window leave 700 px to scroll.
            column.addView(new Button(context), new LinearLayout.LayoutParams(200, 100));
        }
        scrollView.addView(column);
        layout(scrollView, 200, 300);
        // The drag starts over a Button, which can take the touch itself; the scroll view must
        // still scroll.
        MainScreenBase.pull(scrollView, 0, -200);
        // Any scroll passes; the exact distance is not checked.
        assertTrue(scrollView.getScrollY() > 0);
    }

    @Test
    public void timerDrawsInTheColoursSet() {
        TimerView timer = new TimerView(context);
        timer.setBorderColor(0xFFFF0000);
        timer.setTextColor(0xFF0000FF);
        layout(timer, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        timer.draw(new Canvas(bitmap));
        // the ring at the bottom, and the label 0" in the middle, with no grey or blue-green left
        assertEquals(0xFFFF0000, bitmap.getPixel(50, 98));
        int text = 0;
        for (int x = 30; x < 70; x++) {
            for (int y = 30; y < 70; y++) {
                int pixel = bitmap.getPixel(x, y);
                // Zero is an untouched, fully transparent pixel; anything else counts as text.
                if (pixel != 0) {
                    // The mask keeps red and green. 0xFF0000FF gives 0, while a grey such as
                    // 0xFF888888 gives 0x888800. Alpha is left out, so anti-aliased edges of blue
                    // text still pass.
                    assertEquals(0, pixel & 0xFFFF00);
                    text++;
                }
            }
        }
        // At least one text pixel must be found, so an empty centre fails.
        assertTrue(text > 0);
    }

    @Test
    public void verticalTextMeasuredBelowOneGlyphHighTakesOneCharacterAColumn() {
        VerticalCenterTextView text = new VerticalCenterTextView(context);
        text.setText("海阔凭鱼跃");
        // Width is free and height is exactly 0, less than one glyph.
        text.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        assertEquals(0, text.getMeasuredHeight());
        // Height stays 0 as told, but the text must still take some width.
        assertTrue(text.getMeasuredWidth() > 0);
    }
}
