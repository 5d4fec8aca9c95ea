/*
 * A single callback that carries the chosen TailView and its position.
 */
package unnamed;

import com.mivaro.beusoft.app.bean.TailView;

/**
 * Told which tail was selected, and at what position.
 */
public interface ReadStateListener {
    void onItemSelected(TailView tail, int position);
}
