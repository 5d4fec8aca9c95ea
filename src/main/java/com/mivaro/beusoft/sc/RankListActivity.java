/*
 * Shows a horizontal, paged ranking list of users fetched through a LoginPresenter. The first page
 * is requested from onResume, and later pages come from the refresh layout's handler. The
 * TextListView callbacks do nothing on this screen.
 */
package com.mivaro.beusoft.sc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

import unnamed.HorizontalRefreshListLoader;
import unnamed.LoginPresenter;
import unnamed.PageLoader;
import unnamed.BasePresenter;
import unnamed.PresenterFactory;
import unnamed.RankListAdapter;
import unnamed.RefreshLoadHandler;
import unnamed.TextListView;

/**
 * Uses LoginPresenter, so its view contract is TextListView rather than the item list view that
 * the other screens use.
 */
public class RankListActivity extends MvpActivity<TextListView, LoginPresenter>
    implements TextListView {
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout) HRefreshLayout mRefreshLayout;

  private HorizontalRefreshListLoader<UserView, List<UserView>> refreshHelper;
  private RankListAdapter adapter;

  public static void start(Context context) {
    context.startActivity(new Intent(context, RankListActivity.class));
  }

  @Override
  public PresenterFactory<LoginPresenter> createPresenterFactory() {
    return new PresenterFactory() {
      @Override public BasePresenter create() {
        return createPresenter();
      }

      public LoginPresenter createPresenter() {
        return new LoginPresenter();
      }
    };
  }

  @Override public int getLayoutId() {
    return R.layout.activity_only_rv;
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    setTitle("道次第");

    // The list is laid out in reverse, starting from the far horizontal edge.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));

    adapter = new RankListAdapter(mRecyclerView, this);
    refreshHelper = new HorizontalRefreshListLoader<>(adapter, mRefreshLayout);
    // Each page the horizontal refresh layout asks for is filled by loadRankList through the given
    // page loader.
    mRefreshLayout.setOnHorizontalRefreshListener(
        new RefreshLoadHandler<List<UserView>>(refreshHelper) {
          @Override public void loadPage(PageLoader<List<UserView>> pageLoader) {
            getPresenter().loadRankList(pageLoader);
          }
        });
  }

  @Override protected void onResume() {
    super.onResume();
    // The flag is turned off before the first load, so returning to the screen does not reload the
    // ranking.
    if (refreshHelper.getRefreshEnabled()) {
      refreshHelper.setRefreshEnabled(false);
      getPresenter().loadRankList(refreshHelper);
    }
  }

  /**
   * The text-oriented callbacks of TextListView are left empty.
   */
  @Override public void showSuggestions(List<String> suggestion) {

  }

  @Override public void showKeyword(String keyword) {

  }

  @Override public void showEmptyState() {

  }

  @Override public void clearInput() {

  }
}
