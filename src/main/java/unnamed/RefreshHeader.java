/*
 * Contract for a header view following pull, move, release and animation steps, exposing its view.
 */
package unnamed;

import android.view.View;

public interface RefreshHeader {


    void reset();

    void onPull(float dy, float thresholdHeight);

    void onMove(float dy, float top, float thresholdHeight);

    void onRelease();

    void onAnimate(float dy, float top, float thresholdHeight);

    View getView();
}
