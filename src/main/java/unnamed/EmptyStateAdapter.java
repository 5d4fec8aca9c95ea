/*
 * The methods a page loader calls to deliver a refreshed page or flag an empty result.
 */
package unnamed;

import java.util.List;

/**
 * What the page loaders hand a loaded page to: the items of a refresh, or the empty flag.
 */
public interface EmptyStateAdapter<T> {

    /**
     * Replaces the items with a refreshed page and leaves the empty and error states.
     */
    void setData(List<T> data);

    /**
     * A flag only. The adapter decides when to redraw.
     */
    void setEmptyState(boolean emptyState);
}
