/*
 * Callback pair signalling that a refresh or a load-more has begun.
 */
package unnamed;

public interface LoadingListener {
        void onRefreshStart();

        void onLoadStart();
    }
