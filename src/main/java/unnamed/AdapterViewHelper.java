/*
 * Wraps one RecyclerView ViewHolder so that the view cache and setters of ViewHolderHelper work on
 * its item view. It also exposes the holder's view type and adapter position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.mivaro.beusoft.sc.R;

public final class AdapterViewHelper extends ViewHolderHelper<AdapterViewHelper> {

    protected RecyclerView.ViewHolder itemHolder;

    private AdapterViewHelper(RecyclerView.ViewHolder vh) {
        itemHolder = vh;
        views = new SparseArray<>();
    }

    /**
     * The helper is kept in the item view's tag. A recycled holder therefore reuses the same
     * helper and its cached child views instead of building a new one on each bind.
     */
    static AdapterViewHelper getOrCreate(RecyclerView.ViewHolder vh) {
        AdapterViewHelper helper;
        if (vh.itemView.getTag(R.id.tag_adapter_helper) == null) {
            helper = new AdapterViewHelper(vh);
            vh.itemView.setTag(R.id.tag_adapter_helper, helper);
        } else {
            helper = (AdapterViewHelper) vh.itemView.getTag(R.id.tag_adapter_helper);
        }
        return helper;
    }

    @Override
    public View getItemView() {
        return itemHolder.itemView;
    }


    public int getItemViewType() {
        return itemHolder.getItemViewType();
    }

    public int getAdapterPosition() {
        return itemHolder.getAdapterPosition();
    }
}
