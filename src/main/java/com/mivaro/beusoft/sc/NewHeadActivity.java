/*
 * Shows a screen where the user types text that is mirrored into a vertical text view and then
 * sent either as a new head or as a change to the head selected in a paged list. Edits flow from
 * afterTextChanged into showCurrentText and the adapter, and the send button calls publishHead or
 * changeHead on the presenter depending on the adapter's selected position. When the presenter
 * answers through showHead, the adapter's items are copied into headViews and the adapter is
 * emptied. A snapshot of the input area is then animated, and onAnimationEnd hands the updated
 * copy back to the adapter. The animator is built only after the first layout pass, because it
 * needs the measured width of mAnimateView.
 */
package com.mivaro.beusoft.sc;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.VerticalCenterTextView;
import com.mivaro.beusoft.widget.VerticalTextView;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ButtonStateHelper;
import unnamed.DateFormatUtils;
import unnamed.DividerItemDecoration;
import unnamed.HeadAdapter;
import unnamed.ImageLoader;
import unnamed.ItemListView;
import unnamed.PageLoader;
import unnamed.BasePresenter;
import unnamed.PresenterFactory;
import unnamed.ScreenUtils;
import unnamed.UserPresenter;
import unnamed.VerticalRefreshHandler;
import unnamed.VerticalRefreshSimpleLoader;

/**
 * Acts as its own text watcher, global layout listener and animation listener; the first two are
 * registered in onResume and removed in onPause, so they only fire while the screen is in the
 * foreground.
 */
public class NewHeadActivity extends MvpActivity<ItemListView, UserPresenter>
    implements ItemListView, TextWatcher, ViewTreeObserver.OnGlobalLayoutListener, Animator.AnimatorListener {
  @BindView(R.id.iv_img) CircleImageView mIvImg;
  @BindView(R.id.wv_fc) VerticalCenterTextView mWvFc;
  @BindView(R.id.tv_date) VerticalTextView mTvDate;
  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.vertical_refresh_layout) TwinklingRefreshLayout mRefreshLayout;
  @BindView(R.id.et_sc) EditText mEtFc;
  @BindView(R.id.container) View mContainer;
  @BindView(R.id.ll_fc) View mAnimateView;
  @BindView(R.id.iv_animation) ImageView mIvAnimation;

  /**
   * Ties the adapter to the refresh layout; its refresh-enabled flag gates the initial load in
   * onResume.
   */
  private VerticalRefreshSimpleLoader<HeadView, List<HeadView>> refreshHelper;

  private HeadAdapter adapter;
  /**
   * Working copy of the adapter's items, filled in showHead while the animation runs and pushed
   * back to the adapter in onAnimationEnd.
   */
  private List<HeadView> headViews = new ArrayList<>();

  private int recyclerX;
  private int recyclerY;
  private int animateViewX;
  private int animateViewY;
  /**
   * Half the measured width of mAnimateView, used as the leftward slide distance; a width of 600
   * px gives a translationX target of -300.
   */
  private int animateHalfWidth;
  private ObjectAnimator animator;
  /**
   * Holds isNew from the latest showHead so onAnimationEnd knows whether to empty the input.
   */
  private boolean clearInputOnEnd;
  /**
   * Last text pushed to mWvFc, which onGlobalLayout compares against the view's content.
   */
  private String currentText = "";

  public static void start(Context context) {
    context.startActivity(new Intent(context, NewHeadActivity.class));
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
   * Keeps currentText and the vertical text view in step, so both always change together.
   */
  private void showCurrentText(String curText) {
    currentText = curText;
    mWvFc.setText(curText);
  }

  private void setupViews() {
    mRefreshLayout.setOverScrollRefreshShow(false);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.addItemDecoration(DividerItemDecoration.createDefault());

    adapter = new HeadAdapter(mRecyclerView, NewHeadActivity.this);
    refreshHelper = new VerticalRefreshSimpleLoader<>(adapter, mRefreshLayout);
    // Every page the refresh layout asks for is fetched by loadUserHeads, which writes into the
    // page loader it is handed.
    mRefreshLayout.setOnRefreshListener(new VerticalRefreshHandler<List<HeadView>>(refreshHelper, this) {

      @Override public void loadPage(PageLoader<List<HeadView>> pageLoader) {
        getPresenter().loadUserHeads(pageLoader);
      }
    });

    // The avatar is loaded only when an account exists; the date view always shows today's date.
    if (App.getInstance().getAccount() != null) {
      ImageLoader.getInstance().load(mIvImg, App.getInstance().getAccount().getAvatar());
    }
    mTvDate.setText(DateFormatUtils.formatChineseDate(new Date()));
  }

  /**
   * Builds a one-second animation of the snapshot ImageView: alpha goes 1 to 0.7, scaleX 1 to 0.4
   * and scaleY 1 to 0.3. translationX is given one value, so it runs from the view's current
   * translation to -animateHalfWidth. Call it only after animateHalfWidth is measured.
   */
  private void createAnimator() {
    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0.7f);
    PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.4f);
    PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.3f);
    PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat("translationX", -animateHalfWidth);
    animator = ObjectAnimator.ofPropertyValuesHolder(mIvAnimation, alphaHolder, scaleXHolder, translationXHolder, scaleYHolder).setDuration(1000);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_new_head;
  }

  @Override public void initData(@Nullable Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    setTitle("出上联");

    setupViews();
    // Pins mAnimateView's horizontal pivot to its left edge.
    ViewCompat.setPivotX(mAnimateView, 0);
    // One-shot listener: it waits for the first layout so that positions and widths are real,
    // records them, builds the animator, and then removes itself. This is separate from the
    // activity's own onGlobalLayout.
    mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public void onGlobalLayout() {
        int[] location = new int[2];
        mRecyclerView.getLocationInWindow(location);
        recyclerX = location[0];
        recyclerY = location[1];

        // A scaleX of 0 keeps the snapshot view invisible until an animation resizes it.
        ViewCompat.setScaleX(mIvAnimation, 0f);
        ViewCompat.setScaleY(mIvAnimation, recyclerY);

        animateHalfWidth = mAnimateView.getWidth() / 2;

        mAnimateView.getLocationInWindow(location);
        animateViewX = location[0];
        animateViewY = location[1];

        createAnimator();

        mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  @Override public void showUser(UserView user) {

  }

  @Override public void showTail(TailView tail) {

  }

  /**
   * Copies the current items into headViews and empties the adapter, so the list stays blank while
   * the snapshot animates. A new head resets the selection and is inserted at index 1, right after
   * position 0, which newHead treats as the publish slot. A changed head replaces the element
   * equal to it, and if none matches, the list is left as it was.
   */
  @Override public void showHead(boolean isNew, HeadView head) {
    headViews.clear();
    List<HeadView> adapterItems = adapter.getItems();
    this.headViews.addAll(adapterItems);
    adapter.clearItems();

    clearInputOnEnd = isNew;
    if (animator != null) {
      mIvAnimation.setVisibility(View.VISIBLE);
      mIvAnimation.setImageBitmap(ButtonStateHelper.captureView(mAnimateView));
      // A listener is added before every start, and onAnimationEnd removes all listeners, so they
      // do not pile up across sends.
      animator.addListener(this);
      animator.start();
    }
    if (isNew) {
      adapter.resetSelection();
      this.headViews.add(1, head);
    } else {
      int index = this.headViews.indexOf((head));
      if (index != -1) {
        this.headViews.set(index, head);
      }
    }
  }

  @Override public void showTailState(boolean isNew, TailView tail) {

  }

  @Override public void onLoadDone() {

  }

  /**
   * Replaces the editable's content in place. While the screen is resumed, the text watcher is
   * attached, so this also reaches afterTextChanged and updates the adapter. Empty input only
   * clears.
   */
  public void setInputText(CharSequence inputText) {
    showCurrentText(inputText.toString());
    if (TextUtils.isEmpty(inputText)) {
      mEtFc.getEditableText().clear();
    } else {
      mEtFc.getEditableText().clear();
      mEtFc.getEditableText().append(inputText);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Listeners are removed before cancel, because cancel notifies listeners of the end and would
    // otherwise run onAnimationEnd on a destroyed activity.
    if (animator != null) {
      animator.removeAllListeners();
      animator.cancel();
    }
  }

  @Override protected void onPause() {
    super.onPause();
    mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    mEtFc.removeTextChangedListener(this);
  }

  @Override protected void onResume() {
    super.onResume();
    mContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
    mEtFc.addTextChangedListener(this);
    // The flag is switched off before loading, so the first load happens once; later resumes skip
    // it unless the flag is enabled again.
    if (refreshHelper.getRefreshEnabled()) {
      refreshHelper.setRefreshEnabled(false);
      getPresenter().loadUserHeads(refreshHelper);
    }
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  /**
   * Each edit updates both the vertical preview and the adapter's displayed text.
   */
  @Override public void afterTextChanged(Editable s) {
    showCurrentText(s.toString());
    adapter.updateText(s.toString());
  }

  @OnClick(R.id.iv_share) public void share() {
  }

  /**
   * Empty input shows a toast and sends nothing. Selected position 0 publishes a new head; any
   * other position changes the head at that position by its id.
   */
  @OnClick(R.id.iv_send) public void newHead() {
    String currentFc = mEtFc.getEditableText().toString();
    if (TextUtils.isEmpty(currentFc)) {
      showToast("上联不能为空");
      return;
    }
    try {
      ScreenUtils.hideSoftKeyboard(mEtFc);

      int position = adapter.getSelectedPosition();
      if (position == 0) {
        getPresenter().publishHead(currentFc);
      } else {
        HeadView headView = adapter.getItem(position);
        getPresenter().changeHead(headView.getId(), currentFc);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Runs on every layout while resumed. When the keyboard is closed and the vertical view's
   * content no longer matches currentText, it redraws the text.
   */
  @Override public void onGlobalLayout() {
    if (!ScreenUtils.isKeyboardOpen(this) && !currentText.equals(mWvFc.getContent())) {
      showCurrentText(currentText);
    }
  }

  /**
   * Restores the snapshot to hidden and unscaled with no translation, because the next run's
   * translationX starts from the current value. It then hands headViews back to the adapter.
   */
  @Override public void onAnimationEnd(Animator animation) {
    mIvAnimation.setVisibility(View.GONE);
    ViewCompat.setScaleX(mIvAnimation, 1f);
    ViewCompat.setScaleY(mIvAnimation, 1f);
    ViewCompat.setAlpha(mIvAnimation, 1f);
    ViewCompat.setTranslationX(mIvAnimation, 0f);
    ViewCompat.setTranslationY(mIvAnimation, 0f);
    this.animator.removeAllListeners();
    adapter.setItems(headViews);
    // The input is cleared only when the finished head came from showHead with isNew
    // true.
    if (clearInputOnEnd) {
      setInputText("");
    }
  }

  @Override public void onAnimationStart(Animator animation) {
  }

  @Override public void onAnimationCancel(Animator animation) {

  }

  @Override public void onAnimationRepeat(Animator animation) {

  }
}
