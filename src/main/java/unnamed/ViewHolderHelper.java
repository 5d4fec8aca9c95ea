/*
 * Caches child views by id under one item view and offers chained setters and image loading on
 * them. Subclasses supply the item view and must assign views before the first lookup.
 */
package unnamed;

import android.support.annotation.ColorInt;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public abstract class ViewHolderHelper<T> {

    protected SparseArray<View> views;

    private View cachedView;

    /**
     * A miss searches the item view once and stores the result. A null result is stored too but
     * still reads back as a miss, so it is searched again next time.
     */
    private <V extends View> V findCachedView(int viewId) {
        cachedView = views.get(viewId);
        if (cachedView == null) {
            cachedView = getItemView().findViewById(viewId);
            views.put(viewId, cachedView);
        }
        return (V) cachedView;
    }

    public abstract View getItemView();

    public <V extends View> V getView(int viewID) {
        return findCachedView(viewID);
    }

    /**
     * Setters return this, cast to the subclass type, so calls can be chained.
     */
    public T setTextColor(int viewId, @ColorInt int color) {
        ((TextView) findCachedView(viewId)).setTextColor(color);
        return (T) this;
    }

    public T setText(int viewId, CharSequence text) {
        ((TextView) findCachedView(viewId)).setText(text);
        return (T) this;
    }

    public void loadImage(int viewId, String imagePath) {
        ImageLoader.getInstance().load((ImageView) findCachedView(viewId), imagePath);
    }

    public void loadImage(int viewId, String imagePath, int imgPlaceholder) {
        loadImage(viewId, imagePath, imgPlaceholder, imgPlaceholder);
    }

    public void loadImage(int viewId, String imagePath, int imgPlaceholder, int imgErrorRes) {
        ImageLoader.getInstance().load((ImageView) findCachedView(viewId), imagePath, imgPlaceholder,
                                                  imgErrorRes);
    }
}
