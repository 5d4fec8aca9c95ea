/*
 * Builds synthetic MotionEvent sequences and sends them straight to a view's dispatchTouchEvent,
 * so the view's own touch handling runs; tapRow turns a tap into a two-point touch at a row's
 * centre.
 */
package com.mivaro.beusoft.sc;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Taps a list row, or pulls a list sideways, with real touches, as a finger would.
 */
final class Taps {
    private Taps() {
    }

    static void tapRow(RecyclerView list, int adapterPosition) {
        // The row must be bound and laid out. A position with no view holder makes this line fail.
        View row = list.findViewHolderForAdapterPosition(adapterPosition).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Passing the same x twice gives a DOWN then an UP on one spot. The row's left and top are
        // already in the list's coordinates.
        touch(list, new float[]{x, x}, y);
    }

    /** Drags sideways across the view from the first x to the last, then lifts the finger. */
    static void touch(View view, float[] xs, float y) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // With a single x only a DOWN is sent, because the first case wins. With two points
            // there is no MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares the first down time and comes 20 ms after the one before, so
            // three points span 40 ms.
            MotionEvent event = MotionEvent.obtain(down, down + 20 * i, action, xs[i], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
