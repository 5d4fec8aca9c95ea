/*
 * An abstract base with no default behaviour, so a subclass must handle both the pull-down refresh
 * and the pull-up load-more.
 */
package unnamed;

import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

/**
 * Hears a TwinklingRefreshLayout start a refresh (pull-down) or a load-more (pull-up).
 */
public abstract class TwinklingRefreshListener {

    public abstract void onRefresh(TwinklingRefreshLayout refreshLayout);

    public abstract void onLoadMore(TwinklingRefreshLayout refreshLayout);
}
