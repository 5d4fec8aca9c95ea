/*
 * Ties the generic data adapter to AdapterViewHelper by supplying one helper per ViewHolder,
 * reusing the helper kept on the holder's item view.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public abstract class ViewHolderAdapter<T> extends DataLoadAdapter<T, AdapterViewHelper> {
    public ViewHolderAdapter(Context context, @NonNull int... layoutResIds) {
        super(context, layoutResIds);
    }

    @Override
    protected AdapterViewHelper createHelper(RecyclerView.ViewHolder vh) {
        return AdapterViewHelper.getOrCreate(vh);
    }
}
