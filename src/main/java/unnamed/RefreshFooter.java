/*
 * Contract for a footer view driven by pull distances against a threshold height, exposing its
 * view.
 */
package unnamed;

import android.view.View;

public interface RefreshFooter {

    void reset();

    void onPull(float dy, float thresholdHeight);

    void onMove(float dy, float top, float thresholdHeight);

    void setListener(FooterListener listener);

    void onAnimate(float dy, float top, float thresholdHeight);

    View getView();
}
