/*
 * Singleton that loads an image URL into an ImageView with Glide, with an optional placeholder and
 * error drawable.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views through Glide.
 */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(ImageView imageView, String url) {
        // Glide is scoped to the view's context, so the request follows that context's lifecycle.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public void load(ImageView imageView, String url, int placeholder, int error) {
        // The placeholder shows while loading, and the error drawable if the load fails.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(error).into(imageView);
    }
}
