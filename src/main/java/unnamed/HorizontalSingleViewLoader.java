/*
 * Hands loaded SingleView pages to an ItemListener rather than an adapter, and stops the
 * HRefreshLayout's refresh animation after every load. A refresh replaces the items. A later page
 * is appended, or, when it is empty, a toast is shown through the MessageHandler.
 */
package unnamed;

import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

public class HorizontalSingleViewLoader extends PageLoader<List<SingleView>> {

    private HRefreshLayout refreshLayout;
    private ItemListener listener;
    private MessageHandler messageHandler;

    public HorizontalSingleViewLoader(ItemListener listener, HRefreshLayout refreshLayout, MessageHandler messageHandler) {

        this.listener = listener;
        this.refreshLayout = refreshLayout;
        this.messageHandler = messageHandler;
    }

    @Override
    public void onLoadFailed(boolean isRefresh) {

        // A failure changes no items; only the animation is stopped.
        refreshLayout.finishRefreshing();
    }

    @Override
    public void onDataLoaded(boolean isRefresh, List<SingleView> items) {

        boolean isEmpty = ValidationUtils.isEmpty(items);

        if (isRefresh) {

            refreshLayout.finishRefreshing();

            // An empty refresh leaves the listener's current items in place.
            if (!isEmpty) {

                listener.replaceItems(items);
            }
        } else {

            refreshLayout.finishRefreshing();
            if (isEmpty) {

                messageHandler.showToast("没有更多了");
            } else {

                listener.appendItems(items);
            }
        }
    }
}
