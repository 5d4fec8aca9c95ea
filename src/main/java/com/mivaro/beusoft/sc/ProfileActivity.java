/*
 * Shows the user's profile: a horizontal list of tails whose position 0 is a null placeholder row,
 * plus a vertical list of followed users. The vertical list slides sideways with the horizontal
 * scroll. The screen also handles avatar pick and crop results, nickname edits reported through
 * onTextEdited, and user change events that refresh row 0 and the coin count. Without an account,
 * initData finishes the activity and sets userMissing, which stops the loads in onResume.
 */
package com.mivaro.beusoft.sc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.BasicUser;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.uploader.ImageConfig;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;
import com.yalantis.ucrop.UCrop;

import java.util.List;

import unnamed.DateFormatUtils;
import unnamed.DividerItemDecoration;
import unnamed.EditDialog;
import unnamed.HorizontalRefreshSimpleLoader;
import unnamed.ImagePicker;
import unnamed.ItemListView;
import unnamed.PageLoader;
import unnamed.BasePresenter;
import unnamed.PresenterFactory;
import unnamed.ProfileAdapter;
import unnamed.RefreshLoadHandler;
import unnamed.TailActionListener;
import unnamed.UserPresenter;
import unnamed.VerticalRefreshListLoader;
import unnamed.VerticalRefreshPageHandler;
import unnamed.VerticalUserAdapter;
import org.greenrobot.eventbus.Subscribe;

public class ProfileActivity extends MvpActivity<ItemListView, UserPresenter>
    implements TailActionListener, ItemListView {

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.refresh_layout) HRefreshLayout mRefreshLayout;
  @BindView(R.id.tv_coin_count) TextView tvCoinCount;
  private HorizontalRefreshSimpleLoader<SingleView, List<SingleView>> horizontalHelper;
  private ProfileAdapter horizontalAdapter;
  /**
   * True when no account was found in initData; onResume skips the loads while it is true.
   */
  private boolean userMissing;
  VerticalRefreshListLoader<BasicUser, List<BasicUser>> refreshHelper;
  @BindView(R.id.item_vertical_refresh_layout) TwinklingRefreshLayout mTwinkingRefreshLayout;
  @BindView(R.id.item_recycler_view) RecyclerView mVRecyclerView;
  VerticalUserAdapter verticalAdapter;

  public static void start(Activity context) {
    context.startActivity(new Intent(context, ProfileActivity.class));
  }

  /**
   * A successful crop uploads the avatar. Request code 32 crops the picked image into a temp file
   * when it succeeds and shows a toast when it fails. Request code 8 with OK refreshes row 0.
   * Independently of these, a result of UCrop.RESULT_ERROR is passed to handleCropError.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
      getPresenter().uploadCroppedAvatar(data);
    } else if (requestCode == 32) {
      if (resultCode == Activity.RESULT_OK) {
        ImagePicker.cropImage(data, this, new ImageConfig(), DateFormatUtils.getTempImageFile());
      } else {
        showToast("选取图片失败");
      }
    } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
      try {
        horizontalAdapter.notifyItemChanged(0);
      } catch (Exception e) {
      }
    }
    if (resultCode == UCrop.RESULT_ERROR) {
      ImagePicker.handleCropError(data, this);
    }
  }

  /**
   * Only the nick argument is used; the mode, type and original text are ignored.
   */
  @Override public void onTextEdited(int mode, int type, String original, String nick) {
    getPresenter().changeNickname(nick);
  }

  @Override protected void onPause() {
    super.onPause();
    mRecyclerView.removeOnScrollListener(scrollListener);
  }

  @Override protected void onResume() {
    super.onResume();
    mRecyclerView.addOnScrollListener(scrollListener);
    // The first eligible resume disables the flag and starts the tails load, a delayed profile
    // load and the follows load; later resumes skip them.
    if (horizontalHelper.getRefreshEnabled() && !userMissing) {
      horizontalHelper.setRefreshEnabled(false);
      getPresenter().loadUserTails(horizontalHelper);
      getPresenter().loadMeDelayed(10);
      getPresenter().loadMyFollows(refreshHelper);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.activity_profile;
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    setTitle("我的主页");

    TokenUserView tokenUserView = App.getInstance().getAccount();
    if (tokenUserView == null) {
      userMissing = true;
      finish();
      return;
    }
    // The coin count is cast to int before it is formatted into the HTML string.
    DateFormatUtils.setHtmlText(tvCoinCount, R.string.show_money, (int) tokenUserView.getCoins());

    userMissing = false;
    // The horizontal list uses a reversed layout, so items start from the far edge.
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
    horizontalAdapter = new ProfileAdapter(mRecyclerView, this, tokenUserView);
    // The null placeholder occupies position 0, the row that notifyItemChanged(0) refreshes after
    // profile changes.
    horizontalAdapter.addItem(null);
    horizontalHelper = new HorizontalRefreshSimpleLoader<>(horizontalAdapter, mRefreshLayout);
    // The loader's page is set to the user's id, so tail loads are tied to that user.
    horizontalHelper.setPage(tokenUserView.getId());

    mRefreshLayout.setOnHorizontalRefreshListener(
        new RefreshLoadHandler<List<SingleView>>(horizontalHelper) {
          @Override public void loadPage(PageLoader<List<SingleView>> pageLoader) {
            getPresenter().loadUserTails(pageLoader);
          }
        });

    verticalAdapter = new VerticalUserAdapter(mVRecyclerView, this);
    mVRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true));
    mVRecyclerView.addItemDecoration(DividerItemDecoration.createDefault());
    refreshHelper = new VerticalRefreshListLoader<>(verticalAdapter, mTwinkingRefreshLayout);
    // Further follow pages are fetched through loadMyFollows; the handler's second argument is
    // null here.
    mTwinkingRefreshLayout.setOnRefreshListener(new VerticalRefreshPageHandler<List<BasicUser>>(refreshHelper, null) {
      @Override public void loadPage(PageLoader<List<BasicUser>> pageLoader) {
        getPresenter().loadMyFollows(pageLoader);
      }
    });
  }

  @Override public void showUser(UserView user) {

  }

  @Override public void showTail(TailView tail) {

  }

  @Override public void showHead(boolean isNew, HeadView head) {

  }

  @Override public void showTailState(boolean isNew, TailView tail) {

  }

  @Override
  public PresenterFactory<UserPresenter> createPresenterFactory() {
    return new PresenterFactory() {
      @Override public BasePresenter create() {
        return createPresenter();
      }

      public UserPresenter createPresenter() {
        return new UserPresenter();
      }
    };
  }

  /**
   * On a user change event, refreshes row 0 and rewrites the coin count from the event's user.
   */
  @Subscribe public void handleUserChangeEvent(TokenUserView tokenUserView) {
    try {
      horizontalAdapter.notifyItemChanged(0);
      DateFormatUtils.setHtmlText(tvCoinCount, R.string.show_money, (int) tokenUserView.getCoins());
    } catch (Exception e) {
    }
  }

  // Moves the vertical list along with the horizontal scroll offset
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    private int scrolledX = 0;
    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      scrolledX += dx;
      ViewCompat.setTranslationX(mVRecyclerView, -scrolledX);
    }
  };

  @Override public void onLoadDone() {

  }

  /**
   * Opens the edit dialog in mode 2 with the account name, and its result comes back to
   * onTextEdited.
   */
  public void showPhotoDialog() {
    new EditDialog(this, App.getInstance().getAccount().getName()).setMode(2).setListener(this).show();
  }

  /**
   * The presenter's disposables are handed to the picker, and the picked image returns through
   * onActivityResult.
   */
  public void startAvatarUpload() {
    ImagePicker.requestPickImage(getPresenter().disposables, this);
  }
}
