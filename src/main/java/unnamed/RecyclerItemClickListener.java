/*
 * Turns touches on a RecyclerView into single taps and long presses on the item under the finger,
 * and passes that item's ViewHolder to abstract callbacks. Every event goes to a
 * GestureDetectorCompat from onInterceptTouchEvent. The detector's GestureListener finds the child
 * view at the touch point and calls back into the outer listener. Touches are never intercepted,
 * so scrolling and the items' own touch handling keep working.
 */
package unnamed;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemLongPress(RecyclerView.ViewHolder itemHolder);

    public RecyclerItemClickListener(RecyclerView recyclerView) {

        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // onTouchEvent only runs for a listener that intercepts, so the detector is fed here.
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the touch to the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //We don't care abut this.
    }

    /**
     * We call this if there was a regular tap on the item.
     *
     * @return True if the listener wants to handle this event, otherwise false.
     */
    public abstract boolean onItemSingleTap(RecyclerView.ViewHolder itemHolder);

    /**
     * Reads the outer instance's recyclerView and calls its callbacks, so it must stay an inner
     * class rather than a static one.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private GestureListener() {
        }

        @Override
        public void onLongPress(MotionEvent e) {

            // A press on empty space or padding finds no child, and then no callback runs.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());

            if (childView != null) {

                RecyclerView.ViewHolder itemHolder = recyclerView.getChildViewHolder(childView);
                RecyclerItemClickListener.this.onItemLongPress(itemHolder);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A tap outside any item counts as handled; over an item, the subclass's return value
            // decides.
            boolean eventHandled = true;

            if (childView != null) {

                RecyclerView.ViewHolder itemHolder = recyclerView.getChildViewHolder(childView);
                eventHandled = RecyclerItemClickListener.this.onItemSingleTap(itemHolder);
            }

            return eventHandled;
        }
    }
}
