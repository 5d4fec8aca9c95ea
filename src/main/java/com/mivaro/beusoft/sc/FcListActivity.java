/*
 * Shows a horizontally scrolling list whose pages come from a UserPresenter through a
 * refresh-and-load helper. initData builds a reversed horizontal RecyclerView, wraps its
 * ItemAdapter in a HorizontalRefreshListLoader bound to the refresh layout, and routes each page
 * request to the presenter's loadFrontHeads. onResume starts the first load through the same
 * helper. The one handled menu item closes the screen, and the ItemListView display callbacks are
 * left empty here.
 */
package com.mivaro.beusoft.sc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;

import java.util.List;

import unnamed.LoadingState;
import unnamed.PresenterFactory;
import unnamed.ItemAdapter;
import unnamed.ItemListView;
import unnamed.UserPresenter;
import unnamed.HorizontalRefreshListLoader;
import unnamed.PageLoader;
import unnamed.RefreshLoadHandler;

public class FcListActivity extends MvpActivity<ItemListView, UserPresenter>
    implements ItemListView {
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout)
  HRefreshLayout mRefreshLayout;
  private ItemAdapter adapter;
  HorizontalRefreshListLoader<SingleView, List<SingleView>> refreshHelper;

  @Override public int getLayoutId() {
    return R.layout.activity_only_rv;
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    setTitle("上联集锦");
    // The third argument reverses the layout, so item 0 sits at the right edge and later items
    // extend leftward.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
    adapter = new ItemAdapter(mRecyclerView, this);
    refreshHelper = new HorizontalRefreshListLoader<>(adapter, mRefreshLayout);
    // The handler receives page loaders from the refresh layout, and loadPage passes each one
    // straight to the presenter.
    mRefreshLayout.setOnHorizontalRefreshListener(new RefreshLoadHandler<List<SingleView>>(refreshHelper) {
      @Override public void loadPage(PageLoader<List<SingleView>> loader) {
        getPresenter().loadFrontHeads(loader);
      }
    });
  }

  @Override public boolean hasBackButton() {
    return false;
  }

  @Override public PresenterFactory<UserPresenter> createPresenterFactory() {
    return new PresenterFactory<UserPresenter>() {
      @Override public UserPresenter create() {
        return new UserPresenter();
      }
    };
  }

  @Override public void onLoadDone() {
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_fc_list, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_fc) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void showTail(TailView view) {
  }

  @Override public void showUser(UserView view) {
  }

  @Override public void showHead(boolean isNew, HeadView head) {
  }

  @Override public void showTailState(boolean isNew, TailView tail) {
  }

  @Override protected void onResume() {
    super.onResume();
    // The refresh-enabled flag works as a one-shot guard here: it is cleared before loading, so
    // later resumes skip this block unless it is set back to true. The helper itself is passed as
    // the loader, and a progress dialog covers the request.
    if (refreshHelper.getRefreshEnabled()) {
      refreshHelper.setRefreshEnabled(false);
      getPresenter().loadFrontHeads(refreshHelper);
      showProgressDialog(new LoadingState());
    }
  }
}
