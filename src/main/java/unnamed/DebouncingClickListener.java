package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A click listener that ignores further clicks in the same frame (ButterKnife's).
 */
public abstract class DebouncingClickListener extends DebouncingOnClickListener {
}
