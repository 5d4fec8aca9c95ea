/*
 * Same header, footer and state handling as HeaderFooterAdapter, but with horizontal layouts for
 * the error, empty and no-more rows.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.beusoft.sc.R;

public abstract class HorizontalRecyclerAdapter<T> extends HeaderFooterAdapter<T> {

    public HorizontalRecyclerAdapter(RecyclerView recyclerView, Context context,
                                     @NonNull int... layoutResIds) {
        super(recyclerView, context, layoutResIds);
    }

    @Override
    public int getLayoutResId(int itemType) {
        return itemType == -1 ? R.layout.rv_h_error_view :
                    itemType == -5 ? R.layout.rv_h_empty_view :
                                itemType == -8 ? R.layout.rv_h_no_more : layoutResIds[itemType];
    }

    /**
     * Does nothing, so error and empty rows keep their layout's own height rather than the
     * recycler's.
     */
    @Override
    protected void setFullHeight(View view) {
        return;
    }
}
