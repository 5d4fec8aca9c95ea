/*
 * Measures itself as a square of radius plus the largest item side, and places the items on a
 * quarter circle centred on the top-right item slot. onLayout always puts each item at its open
 * spot; the closed state is only a translation back to the corner plus zero alpha. To open,
 * toggleMenu animates the translation to zero, and to close, it animates it back to the corner
 * offset. open is the one shared state: onLayout reads it, toggleMenu flips it, and onClick checks
 * it.
 */
package com.mivaro.beusoft.widget.arcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * A quarter-circle menu. Its child views are the items: closed, they sit hidden in the top-right
 * corner; toggleMenu fans them out down and to the left, or draws them back. A click on an open
 * item reports its position and closes the menu, and the dismiss listener hears when a close
 * ends.
 */
public class ArcMenu extends ViewGroup implements View.OnClickListener {

    public interface OnMenuItemClickListener {
        void onArcItemClick(View view, int position);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Milliseconds for each item's open or close animation.
     */
    private static final int DURATION = 200;

    /**
     * 100dp in pixels: the distance from the centre of the corner slot to the centre of each item.
     */
    private final int radius;
    /**
     * Largest side of any item. onMeasure sets it, and onLayout and toggleMenu use it to find the
     * corner slot.
     */
    private int itemSize;
    private boolean open;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnDismissListener onDismissListener;

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                getResources().getDisplayMetrics());
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
            // Items start invisible, so none of them shows or takes a touch before the first open;
            // toggleMenu makes them visible.
            getChildAt(i).setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Items are measured without limits, so each one reports the size it wants.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            itemSize = Math.max(itemSize, Math.max(getChildAt(i).getMeasuredWidth(),
                    getChildAt(i).getMeasuredHeight()));
        }
        // The parent's specs are ignored; example: a radius of 300px and a largest item of 90px
        // give a 390px square.
        setMeasuredDimension(radius + itemSize, radius + itemSize);
    }

    /**
     * Lays every item out at its open place; a closed item is moved back to the corner by its
     * translation.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centre of the top-right slot, in this view's own coordinates.
        int cornerX = (r - l) - itemSize / 2;
        int cornerY = itemSize / 2;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Angles are spread evenly from 0 to a right angle. Example with three items: 0, pi/4
            // and pi/2 put them straight left of the corner, diagonally down-left, and straight
            // below. A single item sits at angle 0.
            double angle = count == 1 ? 0 : Math.PI / 2 * i / (count - 1);
            int cx = cornerX - (int) (radius * Math.cos(angle));
            int cy = cornerY + (int) (radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            // A layout pass while closed cancels the open offset with a translation and hides the
            // item by alpha; while open, the translation left by the animation is kept.
            if (!open) {
                child.setTranslationX(cornerX - cx);
                child.setTranslationY(cornerY - cy);
                child.setAlpha(0f);
            }
        }
    }

    /**
     * Opens the closed menu or closes the open one; the dismiss listener is called once the
     * closing items are back in the corner.
     */
    public void toggleMenu() {
        open = !open;
        // Same corner slot as in onLayout, taken from getWidth because the view's left edge is 0
        // in its own coordinates.
        int cornerX = getWidth() - itemSize / 2;
        int cornerY = itemSize / 2;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            // Starts from wherever the item is now. A cancelled close never runs its end action,
            // so a quick reopen neither hides the item nor reports a dismiss.
            child.animate().cancel();
            if (open) {
                child.setVisibility(VISIBLE);
                child.animate().translationX(0).translationY(0).alpha(1f).setDuration(DURATION);
            } else {
                // The centre comes from the laid-out bounds, which ignore translation, so the
                // offset is the same one onLayout uses.
                int cx = (child.getLeft() + child.getRight()) / 2;
                int cy = (child.getTop() + child.getBottom()) / 2;
                // Only the last item's end action calls the listener, so a close reports one
                // dismiss; every item uses DURATION, so that item finishes with the others.
                final boolean last = i == getChildCount() - 1;
                child.animate().translationX(cornerX - cx).translationY(cornerY - cy).alpha(0f)
                        .setDuration(DURATION).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                child.setVisibility(INVISIBLE);
                                if (last && onDismissListener != null) {
                                    onDismissListener.onDismiss();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // During a close animation the items are still visible but open is already false, so a
        // click then is ignored.
        if (!open) {
            return;
        }
        if (onMenuItemClickListener != null) {
            // position is the child index, the same index that set the item's angle in onLayout.
            onMenuItemClickListener.onArcItemClick(v, indexOfChild(v));
        }
        // The listener is told before the close starts, so it sees the menu still open.
        toggleMenu();
    }
}
