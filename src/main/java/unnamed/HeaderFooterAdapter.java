/*
 * Extends the data adapter with special rows: an optional header at position 0, a no-more footer
 * after the data, and full-height empty and error rows that replace the list. emptyState,
 * errorState and hasMore decide both getItemCount and getItemViewType, so the two must stay in
 * step. showEmptyState and showNoMoreFooter change these flags and notify the view. Data rows
 * reach the subclass through convert, onInitItemView and onItemAction.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.beusoft.sc.R;

public abstract class HeaderFooterAdapter<T> extends ViewHolderAdapter<T> {

    protected RecyclerView recyclerView;

    public HeaderFooterAdapter(RecyclerView recyclerView, Context context,
                               @NonNull int... layoutResIds) {
        super(context, layoutResIds);
        this.recyclerView = recyclerView;
        // With no RecyclerView, the adapter is neither attached nor given a touch listener.
        if (recyclerView == null)
            return;
        recyclerView.setAdapter(this);
        // isItemTouchEnabled runs inside this constructor, so an override must not rely on
        // subclass fields, which are not assigned yet.
        if (isItemTouchEnabled())
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(recyclerView) {
                @Override
                public boolean onItemSingleTap(RecyclerView.ViewHolder vh) {
                    // Taps on error, empty and footer rows are not dispatched; long presses have
                    // no such check.
                    if (vh.getItemViewType() == -8 || vh.getItemViewType() == -5 || vh.getItemViewType() == -1) {
                        return false;
                    }
                    dispatchItemClick(vh, false);
                    return true;
                }

                @Override
                public void onItemLongPress(RecyclerView.ViewHolder vh) {
                    dispatchItemClick(vh, true);
                }
            });
    }

    /**
     * Any exception from the lookup or the callback is swallowed, so a failing position produces
     * no callback.
     */
    private void dispatchItemClick(RecyclerView.ViewHolder vh, boolean longPress) {
        try {
            final int pos = vh.getAdapterPosition();
            T item = (T) getItem(pos);
            onItemAction(item, pos, longPress);
        } catch (Exception e) {

        }
    }

    public int getRecyclerHeight() {
        int h = 0;
        try {
            // If recyclerView is null, the exception path uses the screen height. Before layout,
            // the measured height may still be 0.
            h = recyclerView.getMeasuredHeight();
        } catch (Exception e) {
            h = ScreenUtils.getScreenHeight();
        }
        return h;
    }

    public int getItemType(int position) {
        return 0;
    }

    public void onInitItemView(int itemType, View itemView) {
    }

    public void initFooterView(View footerView) {

    }

    public void updateItem(T updateItem) {
        if (updateItem == null) return;
        // indexOf matches by equals, so only the first equal item is replaced.
        final int index = items.indexOf(updateItem);
        if (index != -1) {
            items.set(index, updateItem);
            notifyItemChanged(index);
        }
    }

    public void onItemAction(T item, int adapterIndex, boolean longClick) {

    }

    public abstract void convert(AdapterViewHelper helper, T item);

    // -1: error view, -5: empty view, -8: "no more" footer
    @Override
    public int getLayoutResId(int itemType) {
        // Other types index layoutResIds directly, so type n uses the nth layout given to the
        // constructor.
        return itemType == -1 ? R.layout.rv_error_view :
                    itemType == -5 ? R.layout.rv_empty_view :
                                itemType == -8 ? R.layout.rv_no_more : layoutResIds[itemType];
    }

    protected void setFullHeight(View view) {
        view.getLayoutParams().height = getRecyclerHeight();
    }

    @Override
    protected void bindItem(AdapterViewHelper helper, T item) {
        // Error and empty rows are stretched to the recycler's height, the footer gets no binding,
        // and every other type goes to convert.
        if (helper.getItemViewType() == -1) {
            setFullHeight(helper.getItemView());
        } else if (helper.getItemViewType() == -5) {
            setFullHeight(helper.getItemView());
        } else if (helper.getItemViewType() != -8) {
            convert(helper, item);
        }
    }

    public void onErrorViewClick(View view) {

    }

    public void onEmptyViewClick(View view) {

    }

    public boolean isItemTouchEnabled() {
        return false;
    }

    @Override
    public int getItemCount() {
        // Empty or error shows one row, or two with a header. Otherwise a footer row is added once
        // hasMore is false: 10 data rows give 11, with type -8 at position 10.
        return (emptyState || errorState) ? (hasHeader() ? 2 : 1) : (hasMore() ? getDataCount() : (getDataCount() + 1));
    }

    @Override
    public final int getItemViewType(int position) {
        return emptyState ? (hasHeader() && position == 0 ? getHeaderItemType() : -5) :
                    (errorState ? (hasHeader() ? (position == 0 ? getHeaderItemType() : -1) : -1) : ((hasHeader() && position == 0 ? getHeaderItemType() :
                                        (hasMore() ? getItemType(position) :
                                                    (position == getDataCount() ? -8 : getItemType(position))))));
    }

    public void showEmptyState() {
        // hasMore is set so that, once the empty state ends, no footer is counted until
        // showNoMoreFooter runs.
        setHasMore(true);
        emptyState = true;
        errorState = false;
        notifyDataSetChanged();
    }

    public void showNoMoreFooter() {
        if (!errorState && !emptyState) {
            // hasMore false adds the footer at index getDataCount(): inserted there if it was not
            // counted before, else changed.
            boolean added = hasMore();
            setHasMore(false);
            if (added)
                notifyItemInserted(getDataCount());
            else
                notifyItemChanged(getDataCount());
        }
    }

    public int getHeaderItemType() {
        // With the default of 1, a header row uses layoutResIds[1] through getLayoutResId.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final int layoutResId = getLayoutResId(viewType);
        View itemView = inflater.inflate(layoutResId, parent, false);

        // Error and empty rows get click handlers. onInitItemView runs once per created holder,
        // not on each bind.
        if (viewType == -1) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onErrorViewClick(v);
                }
            });
        } else if (viewType == -5) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEmptyViewClick(v);
                }
            });
        } else if (viewType == -8) {
            initFooterView(itemView);
        } else {
            onInitItemView(viewType, itemView);
        }
        return new RecyclerView.ViewHolder(itemView) {};
    }
}
