/*
 * Shows one user's page as a horizontal, reversed list, backed by an adapter that holds the user
 * and lists SingleView items loaded through UserPresenter. The refresh helper is given the user id
 * through setPage. Each refresh calls loadUserTails, and it also calls loadUser while the adapter
 * has no user yet. showUser stores the result in the adapter and uses its name as the title.
 * onPayResult sends a follow request after an ADD_FOLLOW payment, and onLoadDone marks the user
 * followed and redraws position 0.
 */
package com.mivaro.beusoft.sc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

import unnamed.DialogListener;
import unnamed.HorizontalRefreshSimpleLoader;
import unnamed.ItemListView;
import unnamed.PageLoader;
import unnamed.PresenterFactory;
import unnamed.RefreshLoadHandler;
import unnamed.UserHeaderAdapter;
import unnamed.UserPresenter;

public class UserActivity extends MvpActivity<ItemListView, UserPresenter>
        implements DialogListener, ItemListView{

    @BindView(R.id.refresh_layout)
    HRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private UserHeaderAdapter adapter;
    private HorizontalRefreshSimpleLoader<SingleView, List<SingleView>> refreshHelper;
    private int userId;

    /**
     * For the signed-in account's own id it opens ProfileActivity instead, which needs context to
     * be an Activity. Any exception, such as a failed cast of context, is swallowed and nothing
     * opens.
     */
    public static void start(Context context, int userId) {
        try {
            int accountId = App.getInstance().getAccount().getId();
            if (accountId == userId) {
                ProfileActivity.start((Activity) context);
            } else {
                context.startActivity(new Intent(context, UserActivity.class)
                        .putExtra("userId", userId));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_only_rv;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("他的主页");
        // Without a userId extra the id becomes 0, and that value is used for every later load.
        userId = getIntent().getIntExtra("userId", 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        adapter = new UserHeaderAdapter(mRecyclerView, this);
        // The cast makes Java pick the setData(Object) overload for the null argument.
        adapter.setData((Object) null);
        refreshHelper = new HorizontalRefreshSimpleLoader<>(adapter, mRefreshLayout);
        refreshHelper.setPage(userId);
        mRefreshLayout.setOnHorizontalRefreshListener(new RefreshLoadHandler<List<SingleView>>(refreshHelper) {
            @Override
            public void loadPage(PageLoader<List<SingleView>> pageLoader) {
                getPresenter().loadUserTails(pageLoader);
                // Only a user set by showUser stops this extra request; until then every refresh
                // also asks for the user.
                if (adapter != null && adapter.getUser() == null) {
                    getPresenter().loadUser(userId);
                }
            }
        });
    }

    @Override
    public void showTail(TailView tailView) {

    }

    @Override
    public void showUser(UserView userView) {
        adapter.setUser(userView);
        setTitle(userView.getName());
    }

    @Override
    public void onPayResult(String extra, int productId, String productName, String payMethod) {
        if ("ADD_FOLLOW".equals(extra)) {
            try {
                // If no user is loaded yet, getUser() is null and the resulting exception is
                // ignored, so no follow request is sent.
                getPresenter().follow(adapter.getUser().getId(), payMethod);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public PresenterFactory<UserPresenter> createPresenterFactory() {
        return new PresenterFactory<UserPresenter>() {
            @Override
            public UserPresenter create() {
                return new UserPresenter();
            }
        };
    }

    @Override
    public void onLoadDone() {
        adapter.getUser().setFollowed(true);
        adapter.notifyItemChanged(0);
    }

    @Override
    public void showHead(boolean isNew, HeadView head) {

    }

    @Override
    public void showTailState(boolean isNew, TailView tail) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same one-time pattern as TradeActivity: the flag is cleared first, then both
        // the tail list and the user are requested.
        if (refreshHelper.getRefreshEnabled()) {
            refreshHelper.setRefreshEnabled(false);
            getPresenter().loadUserTails(refreshHelper);
            getPresenter().loadUser(userId);
        }
    }
}
