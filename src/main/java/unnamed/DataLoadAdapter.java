/*
 * Generic RecyclerView adapter over a list of items. A null at index 0 is a header placeholder,
 * and setItems and clearItems keep it. Rows are bound by asking the subclass for a helper for the
 * holder, then passing it the item, or null for the placeholder and for rows past the data. It
 * also keeps the empty, error and hasMore flags that page loaders set. It implements
 * EmptyStateAdapter so those loaders can push a refreshed page into it.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items of a RecyclerView and the empty, error and "has more" flags. A null item at
 * position 0 is the header placeholder: it stays in place when the items are replaced or cleared.
 * Each row is bound through the helper createHelper gives for its holder.
 */
@SuppressWarnings("unchecked")
public abstract class DataLoadAdapter<T, H> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements EmptyStateAdapter<T> {

    protected List<T> items = new ArrayList<>();
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * The layouts passed in, for the subclass's getLayoutResId to pick from.
     */
    protected int[] layoutResIds;
    protected boolean emptyState;
    protected boolean errorState;
    /**
     * True while more pages may follow, so no "no more" footer row is counted.
     */
    private boolean hasMore = true;

    public DataLoadAdapter(Context context, @NonNull int... layoutResIds) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutResIds = layoutResIds;
    }

    protected abstract H createHelper(RecyclerView.ViewHolder vh);

    /**
     * The item is null for the header placeholder and for rows past the data (empty, error,
     * footer).
     */
    protected abstract void bindItem(H helper, T item);

    public abstract int getLayoutResId(int itemType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position at or past getDataCount binds with a null item. The subclass must handle null
        // for these rows as well as for the placeholder.
        bindItem(createHelper(holder), position < getDataCount() ? getItem(position) : null);
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Replaces the items and leaves the empty and error states. A list that already starts with
     * the header placeholder (as read back from getItems) is taken as it is.
     */
    public void setItems(List<T> items) {
        boolean header = hasHeader();
        this.items.clear();
        // With a header present, [a, b] becomes [null, a, b]. [null, a, b] is kept as it is, with
        // no second null. An empty list gives [null].
        if (header && (items.isEmpty() || items.get(0) != null)) {
            this.items.add(null);
        }
        this.items.addAll(items);
        emptyState = false;
        errorState = false;
        // A refresh always allows more pages again, until a loader calls setHasMore(false).
        hasMore = true;
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<T> data) {
        setItems(data);
    }

    /**
     * Puts the header item at position 0; null is the bare placeholder.
     */
    public void setData(Object header) {
        // Inserts without checking for an existing header, so calling it twice leaves two items in
        // front.
        items.add(0, (T) header);
        notifyDataSetChanged();
    }

    @Override
    public void setEmptyState(boolean emptyState) {
        // Only records the flag. No notify is sent here.
        this.emptyState = emptyState;
    }

    public void appendItems(List<T> items) {
        // Appends after whatever is there, header included. Flags are left as they are.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds one item at the end; null is the header placeholder when the list is still empty.
     */
    public void addItem(Object item) {
        items.add((T) item);
        notifyDataSetChanged();
    }

    /**
     * Removes every data item; the header placeholder stays.
     */
    public void clearItems() {
        boolean header = hasHeader();
        items.clear();
        if (header) {
            items.add(null);
        }
        notifyDataSetChanged();
    }

    /**
     * Counts the header placeholder too, so the footer row sits at this index.
     */
    public int getDataCount() {
        return items.size();
    }

    public boolean hasHeader() {
        // Only a null at index 0 counts, so a null elsewhere is not taken for a header.
        return !items.isEmpty() && items.get(0) == null;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
