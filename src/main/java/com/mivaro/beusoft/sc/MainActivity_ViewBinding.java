/*
 * Connects MainActivity's annotated view fields to the inflated layout and sends clicks on the
 * like, donate, send and share views to their handler methods. The constructor looks up each view
 * by id, failing if a required view is missing. It keeps each clickable view so unbind can detach
 * its listener. unbind clears everything once, and a second call throws IllegalStateException.
 */
package com.mivaro.beusoft.sc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to mark the bindings as already
     * cleared.
     */
    private MainActivity target;

    /**
     * These four references exist only so unbind can remove the click listeners.
     */
    private View likeView;

    private View donateView;

    private View sendView;

    private View shareView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mHorizontalRefreshLayout = Utils.findRequiredViewAsType(source, R.id.horizontal_refresh_layout, "field 'mHorizontalRefreshLayout'", HRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mVerticalRefreshLayout = Utils.findRequiredViewAsType(source, R.id.vertical_refresh_layout, "field 'mVerticalRefreshLayout'", TwinklingRefreshLayout.class);
        target.mEtSc = Utils.findRequiredViewAsType(source, R.id.et_sc, "field 'mEtSc'", EditText.class);
        target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'mTvWordCount'", TextView.class);
        // tv_like is found first as a plain View so its click listener can be attached, then cast
        // to TextView for the field; both refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'like'");
        target.mTvLike = Utils.findRequiredViewAsType(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
        likeView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a quick double
        // tap calls like once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.like(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_donate, "field 'mTvDonate' and method 'donate'");
        target.mTvDonate = Utils.findRequiredViewAsType(view, R.id.tv_donate, "field 'mTvDonate'", TextView.class);
        donateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.donate(v);
            }
        });
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
        // iv_send and iv_share have no field on the activity; only their click handlers are bound.
        view = Utils.findRequiredView(source, R.id.iv_send, "method 'newTail'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.newTail();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Checking and clearing target first makes a repeated unbind fail at once instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mHorizontalRefreshLayout = null;
        target.mRecyclerView = null;
        target.mVerticalRefreshLayout = null;
        target.mEtSc = null;
        target.mTvWordCount = null;
        target.mTvLike = null;
        target.mTvDonate = null;
        target.mContainer = null;

        // Clearing the listeners stops these views from holding the anonymous listeners that
        // reference the activity.
        likeView.setOnClickListener(null);
        likeView = null;
        donateView.setOnClickListener(null);
        donateView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
