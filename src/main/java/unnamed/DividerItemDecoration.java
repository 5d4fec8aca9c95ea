/*
 * Draws a colored band, gap pixels high, above each laid-out child of a RecyclerView. The band
 * fills the space that getItemOffsets reserves below every item. createDefault takes the color and
 * height from app resources. Layout reserves the space and onDraw paints it, and the two line up
 * only because both use the same gap.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.beusoft.sc.R;

/**
 * 底部带间距分隔线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int gap;
    private int color;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration(int color, int gap) {

        paint.setColor(color);
        this.gap = gap;
        this.color = color;
    }

    public static DividerItemDecoration createDefault() {

        return new DividerItemDecoration(DateFormatUtils.getColorSafe(R.color.window_bg_white), DateFormatUtils.getDimensionSafe(R.dimen.gap_small));
    }

    private void drawDivider(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params,
                             int layoutPosition) {

        paint.setColor(color);
        // The band ends at the child's top edge minus its top margin. With top 200, margin 0 and
        // gap 8 it covers y 192 to 200, which is the bottom offset of the item above.
        int bottom = child.getTop() - params.topMargin;
        c.drawRect(left, bottom - gap, right, bottom, paint);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last one included, gets gap pixels of empty space below it and nothing
        // on the other sides.
        outRect.set(0, 0, 0, gap);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        super.onDraw(c, parent, state);
        // The band spans the list's width between its side paddings.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int layoutPosition = params.getViewLayoutPosition();

            drawDivider(c, left, right, child, params, layoutPosition);
        }
    }
}
