package unnamed;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fade out with zoom out effect
 */
public class FadeScalePageTransformer implements ViewPager.PageTransformer {

    int pageWidth;

    public FadeScalePageTransformer() {

    }

    @Override
    public void transformPage(View view, float position) {

        pageWidth = view.getWidth();
        // A page the pager has just made, not laid out yet, has no place to be measured from.
        if (pageWidth == 0) {
            return;
        }

        // position is the page's distance from the center in page widths: 0 centered, -1 one page
        // left, 1 one page right.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            ViewCompat.setAlpha(view, 0);

        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            ViewCompat.setAlpha(view, 1);
            ViewCompat.setTranslationX(view, 0);
            ViewCompat.setScaleX(view, 1);
            ViewCompat.setScaleY(view, 1);

        } else if (position <= 1) { // (0,1]
            ViewCompat.setAlpha(view, 1 - position);
            // Cancels the pager's own slide so the page on the right stays in place while it fades
            // and grows.
            ViewCompat.setTranslationX(view, pageWidth * -position);

            float MIN_SCALE = 0;
            // With MIN_SCALE 0 the scale is 1 - position; at 0.5 the page is half size, half
            // opaque and shifted left by half its width.
            float scaleFactor = MIN_SCALE
                    + (1 - MIN_SCALE) * (1 - Math.abs(position));
            ViewCompat.setScaleX(view, scaleFactor);
            ViewCompat.setScaleY(view, scaleFactor);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            ViewCompat.setAlpha(view, 0);
        }
    }
}
