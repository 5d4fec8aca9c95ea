/*
 * Shows Trade records in a horizontal list and loads them page by page through
 * PaymentHistoryPresenter. initData builds the adapter and wraps it with mRefreshLayout in a
 * HorizontalRefreshListLoader. It also routes each refresh gesture to loadPaymentHistory with the
 * page loader it receives. onResume starts one load through the same helper while its refresh flag
 * is set, turning the flag off first. mRefreshLayout and mRecyclerView must already be bound when
 * initData runs.
 */
package com.mivaro.beusoft.sc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.mivaro.beusoft.app.bean.Trade;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

import unnamed.BaseListView;
import unnamed.HorizontalRefreshListLoader;
import unnamed.PageLoader;
import unnamed.PaymentHistoryPresenter;
import unnamed.PresenterFactory;
import unnamed.RefreshLoadHandler;
import unnamed.TradeAdapter;

public class TradeActivity extends MvpActivity<BaseListView,PaymentHistoryPresenter>
        implements BaseListView{

    @BindView(R.id.refresh_layout)
    HRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private TradeAdapter adapter;
    private HorizontalRefreshListLoader<Trade, List<Trade>> refreshHelper;

    /**
     * Needs no extras, since the screen fetches its own data once it resumes or is refreshed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TradeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_only_rv;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("对账单");
        // The third argument reverses the layout, so the first item sits at the end of the row
        // instead of the start.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        adapter = new TradeAdapter(mRecyclerView, this);
        refreshHelper = new HorizontalRefreshListLoader<>(adapter, mRefreshLayout);
        mRefreshLayout.setOnHorizontalRefreshListener(new RefreshLoadHandler<List<Trade>>(refreshHelper) {
            @Override
            public void loadPage(PageLoader<List<Trade>> pageLoader) {
                getPresenter().loadPaymentHistory(pageLoader);
            }
        });
    }

    @Override
    public PresenterFactory<PaymentHistoryPresenter> createPresenterFactory() {
        return new PresenterFactory<PaymentHistoryPresenter>() {
            @Override
            public PaymentHistoryPresenter create() {
                return new PaymentHistoryPresenter();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before calling the presenter means later resumes skip this load for as
        // long as the flag stays off.
        if (refreshHelper.getRefreshEnabled()) {
            refreshHelper.setRefreshEnabled(false);
            getPresenter().loadPaymentHistory(refreshHelper);
        }
    }
}
