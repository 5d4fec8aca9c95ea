/*
 * Shows a horizontal pager of heads, each with a vertically refreshing list of tails, and an input
 * for writing a tail whose length must match the current head. Presenter results come back through
 * showHead, showTail and showTailState and go to the ItemListener backing the pager. Share, length
 * checks and paid actions all read the pager's current page. Selecting a page stores that head's
 * id as the vertical loader's page and reloads its tails. Paid actions go through PayDialog and
 * return through onPayResult, keyed by an extra string; listeners live only between onResume and
 * onPause.
 */
package com.mivaro.beusoft.sc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.HeadView;
import com.mivaro.beusoft.app.bean.SingleView;
import com.mivaro.beusoft.app.bean.TailView;
import com.mivaro.beusoft.app.bean.UserView;
import com.mivaro.beusoft.base.mvp.MvpActivity;
import com.mivaro.beusoft.widget.arcmenu.ArcMenu;
import com.mivaro.beusoft.widget.horizontal_refreshlayout.HRefreshLayout;
import com.mivaro.beusoft.widget.vertical_refreshlayout.TwinklingRefreshLayout;

import java.util.List;

import unnamed.AutoDismissDialogBuilder;
import unnamed.ButtonStateHelper;
import unnamed.CoinConfig;
import unnamed.DateFormatUtils;
import unnamed.DialogListener;
import unnamed.DividerItemDecoration;
import unnamed.FadeScalePageTransformer;
import unnamed.HorizontalSingleViewLoader;
import unnamed.ItemListView;
import unnamed.ItemListener;
import unnamed.LoadingListener;
import unnamed.OperationListener;
import unnamed.PageLoader;
import unnamed.PayDialog;
import unnamed.PresenterFactory;
import unnamed.ReadStateListener;
import unnamed.ScreenUtils;
import unnamed.ShareDialog;
import unnamed.TailActionListener;
import unnamed.TailSelectAdapter;
import unnamed.UserPresenter;
import unnamed.ValidationUtils;
import unnamed.VerticalRefreshPageHandler;
import unnamed.VerticalTailViewLoader;
import unnamed.ArcMenuPopupWindow;

public class MainActivity extends MvpActivity<ItemListView, UserPresenter>
        implements ViewPager.OnPageChangeListener, TextWatcher,
        ViewTreeObserver.OnGlobalLayoutListener,
        ArcMenu.OnMenuItemClickListener,
        TailActionListener,
        ReadStateListener,
        OperationListener,
        DialogListener,
        ItemListView,
        LoadingListener {

    /**
     * Launches this activity with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);

        context.startActivity(starter);
    }

    public static void startWithSingle(Context context, SingleView single) {
        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing instance of this activity;
        // when that instance gets the intent through onNewIntent, the "single" extra is shown on
        // the next onResume.
        Intent starter = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("single", single);

        context.startActivity(starter);
    }

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.horizontal_refresh_layout)
    HRefreshLayout mHorizontalRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.vertical_refresh_layout)
    TwinklingRefreshLayout mVerticalRefreshLayout;
    @BindView(R.id.et_sc)
    EditText mEtSc;
    @BindView(R.id.tv_word_count)
    TextView mTvWordCount;

    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.tv_donate)
    TextView mTvDonate;

    @BindView(R.id.container)
    View mContainer;

    /**
     * Pager adapter that holds one page per head with its tails; most handlers read the current
     * page through getPage(mViewPager.getCurrentItem()).
     */
    private ItemListener pagerHelper;
    /**
     * Its loading flag stops onRefreshStart and onLoadStart from starting a second request while
     * one is running. Its refresh-enabled flag gates the first-run block in onResume.
     */
    private HorizontalSingleViewLoader horizontalPageHelper;
    /**
     * Loads tails for the current head into recyclerAdapter. onPageSelected and the vertical
     * refresh listener both pass its page value to loadTailsByHead.
     */
    private VerticalTailViewLoader verticalPageHelper;

    /**
     * Created on the first tap of the more action and reused after that, so later taps toggle it
     * between shown and dismissed.
     */
    private ArcMenuPopupWindow morePopup;
    /**
     * Set by onNewIntent and held until onResume shows it; onResume then resets it to null so it
     * is shown only once.
     */
    private SingleView newSingle;

    /**
     * Order matters: recyclerAdapter must exist before ItemListener and VerticalTailViewLoader
     * take it, and pagerHelper must exist before both loaders wrap it.
     */
    private void initViews() {
        recyclerAdapter = new TailSelectAdapter(mRecyclerView, this);
        recyclerAdapter.setOnItemSelectedListener(this);
        mVerticalRefreshLayout.setOverScrollRefreshShow(false);
        // The third argument true reverses the layout, so adapter item 0 is laid out at the bottom
        // of the list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true));
        mRecyclerView.addItemDecoration(DividerItemDecoration.createDefault());
        mHorizontalRefreshLayout.setOnHorizontalRefreshListener(this);

        pagerHelper = new ItemListener(this, getSupportFragmentManager(), mViewPager, recyclerAdapter);
        mViewPager.setAdapter(pagerHelper);
        // Keeps three pages on each side of the current one alive, so nearby heads are not rebuilt
        // while swiping.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(false, new FadeScalePageTransformer());
        horizontalPageHelper = new HorizontalSingleViewLoader(pagerHelper, mHorizontalRefreshLayout
                , this);
        verticalPageHelper = new VerticalTailViewLoader(recyclerAdapter, mVerticalRefreshLayout, pagerHelper);

        // A vertical pull or load-more calls loadPage. loadPage asks the presenter for tails for
        // the loader's current page value and passes the loader as the callback.
        mVerticalRefreshLayout.setOnRefreshListener(new VerticalRefreshPageHandler<List<TailView>>
                (verticalPageHelper, this) {

            @Override
            public void loadPage(PageLoader<List<TailView>> pageLoader) {
                getPresenter().loadTailsByHead(pageLoader.getPage(), pageLoader);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Only the tail id and the input are used; the mode and the original text are ignored.
     */
    @Override
    public void onTextEdited(int mode, int tailId, String original, String input) {
        getPresenter().changeTail(tailId, input);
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
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitle("今日上联");
        initViews();
        mTvWordCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void onArcItemClick(View view, int position) {
        switch (position) {
            case 0:
                new AutoDismissDialogBuilder(this).setTitle("退出")
                        .setMessage("您确定要退出应用吗?")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // App.exit runs only after the confirm button; the cancel button
                                // has no listener.
                                App.exit();
                            }
                        }).show();
                break;
            case 1:
                TradeActivity.start(this);
                break;
            case 2:
                RankListActivity.start(this);
                break;
        }
    }

    @OnClick
    public void share() {
        try {
            ScreenUtils.hideSoftKeyboard(mEtSc);
            if (!pagerHelper.getPage(mViewPager.getCurrentItem()).getHead().isUnlocked()) {
                showToast("还未购买上联,不能分享");
                return;
            }
            new ShareDialog(this).setListener(this).show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onShare(boolean timeline) {
        try {
            int tailCount = pagerHelper.getPage(mViewPager.getCurrentItem()).getTails().size();
            HeadView head = pagerHelper.getPage(mViewPager.getCurrentItem()).getHead();
            String text = head.getContent();
            String shareUrl;
            if (tailCount < 1) {
                shareUrl = head.getShareUrl();
            } else {
                // Share the selected tail together with the head, falling back to the head alone
                try {
                    TailView tail = recyclerAdapter.getItem(recyclerAdapter.getSelectedPosition());
                    shareUrl = tail.getShareUrl();
                    text = text + "\n" + tail.getContent();
                } catch (Exception e) {
                    shareUrl = head.getShareUrl();
                }
            }
            // head.getUser() must be non-null here; otherwise the outer catch drops the whole
            // share.
            getPresenter().share(timeline, shareUrl, head.getUser().getName(), text, mContainer);
        } catch (Exception e) {

        }
    }

    @Override
    public void showHead(boolean isNew, HeadView head) {
        pagerHelper.showHead(head);
    }

    @Override
    public void showTail(TailView tail) {
        pagerHelper.showTail(tail);
    }

    @Override
    public void showUser(UserView user) {

    }

    /**
     * For a new tail the input and counter are cleared; otherwise the typed text stays.
     */
    @Override
    public void showTailState(boolean isNew, TailView tail) {
        pagerHelper.showTailState(isNew, tail);
        if (isNew) {
            mEtSc.getEditableText().clear();
            mTvWordCount.setText("");
        }
    }

    @Override
    public void onItemSelected(TailView tail, int position) {
        pagerHelper.selectTail(position);
    }

    /**
     * Created in initViews and shared with pagerHelper and verticalPageHelper. Its selected
     * position decides which tail onShare uses.
     */
    private TailSelectAdapter recyclerAdapter;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int length = pagerHelper.getPage(mViewPager.getCurrentItem()).getHead().getContent()
                    .length();
            if (s.length() > length) {
                mEtSc.setText(s.subSequence(0, length));
                mEtSc.setSelection(length);
            } else {
                mTvWordCount.setText(String.valueOf(length - s.length()));
            }
        } catch (Exception e) {

        }
    }

    @OnClick
    public void newTail() {
        String tailText = mEtSc.getEditableText().toString();

        if (TextUtils.isEmpty(tailText)) {
            showToast("请输入下联");
            return;
        }
        try {
            int length = pagerHelper.getPage(mViewPager.getCurrentItem()).getHead().getContent()
                    .length();

            if (tailText.length() != length) {
                showToast("上联字数必须和下联一样");
                return;
            }
            ScreenUtils.hideSoftKeyboard(mEtSc);
            new PayDialog(this).setExtra("NEW_TAIL")
                    .setAmount(CoinConfig.newTailCoinAmount)
                    .setTitleText(DateFormatUtils.formatSafe("对下联需支付%1$s音", CoinConfig.newTailCoinAmount))
                    .setListener(this).setProductName(tailText)
                    .setProductId(pagerHelper.getPage(mViewPager.getCurrentItem()).getHead().getId())
                    .show();
        } catch (Exception e) {

        }
    }

    /**
     * The extra must equal a string passed to PayDialog.setExtra; unrecognised extras are ignored.
     * The product name (the tail's text) is forwarded only when publishing a tail.
     */
    public void onPayResult(String extra, int productId, String productName, String payMethod) {
        if ("NEW_TAIL".equals(extra)) {
            getPresenter().publishTail(productId, productName, payMethod);
        } else if ("READ_TAIL".equals(extra)) {

            getPresenter().payReadTail(productId, payMethod);
        } else if ("READ_HEAD".equals(extra)) {
            getPresenter().payReadHead(productId, payMethod);
        }
    }

    /**
     * Sets the vertical loader's page value directly; unlike onPageSelected, it starts no load.
     */
    public void scrollVerticalTo(int position) {
        verticalPageHelper.setPage(position);
    }

    @Override
    public void onLoadDone() {

    }

    @Override
    public void onRefreshStart() {
        if (horizontalPageHelper.getLoading()) {
            return;
        }
        horizontalPageHelper.setRefreshing(true);
        getPresenter().loadFrontHeads(horizontalPageHelper);
    }

    @Override
    public void onLoadStart() {
        if (horizontalPageHelper.getLoading()) {
            return;
        }
        horizontalPageHelper.setRefreshing(false);
        getPresenter().loadFrontHeads(horizontalPageHelper);
    }

    @OnClick
    public void like(View view) {
        try {
            TailView tail = (TailView) view.getTag();
            if (!tail.isLiked()) {
                tail.setLiked(true);
                tail.setLikeCount(tail.getLikeCount() + 1);
                pagerHelper.showTail(tail);
                getPresenter().like(tail.getId());
            }
        } catch (Exception e) {

        }
    }

    @OnClick
    public void donate(View view) {
        try {
            TailView tail = (TailView) view.getTag();
            DonateActivity.start(this, tail.getId());
        } catch (Exception e) {

        }
    }

    /**
     * A null tail hides both buttons. Like shows for likeable tails but is disabled on the user's
     * own tail. Donate needs a tail that is likeable, donatable and not the user's own, and only
     * then gets the tail as its tag for donate().
     */
    public void updateLikeDonate(TailView tail) {
        if (tail == null) {
            mTvLike.setVisibility(View.GONE);
            mTvDonate.setVisibility(View.GONE);
        } else {

            // Treated as the user's own tail when the current user can't be resolved
            boolean own = true;
            try {
                // If this lookup fails, own stays true, which disables like and hides donate.
                own = App.getInstance().getAccount().getId() == tail.getUser().getId();
            } catch (Exception e) {

            }
            if (tail.isLikeable()) {
                mTvLike.setEnabled(!own);
                mTvLike.setVisibility(View.VISIBLE);
                ButtonStateHelper.bindState(mTvLike, tail.getLikeCount(), tail.isLiked(), tail);
            } else {
                mTvLike.setVisibility(View.GONE);
            }

            if (tail.isLikeable() && tail.isDonatable() && !own) {
                mTvDonate.setVisibility(View.VISIBLE);
                mTvDonate.setTag(tail);
            } else {
                mTvDonate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        new AutoDismissDialogBuilder(this).setTitle("离开应用")
                .setMessage("您确定要离开应用吗?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public boolean hasBackButton() {
        getToolbar().setNavigationIcon(R.drawable.ic_home);
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileActivity.start(getActivity());
            }
        });
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            if (morePopup == null) {
                morePopup = new ArcMenuPopupWindow(this);
            }
            if (morePopup.isShowing()) {
                morePopup.dismiss();
            } else {
                // The popup is anchored to the toolbar, offset by the toolbar's measured width on
                // x and by -100 on y. The call still falls through to super either way.
                morePopup.showAsDropDown(getToolbar(), getToolbar().getMeasuredWidth(), -100);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        pagerHelper.setCurrent(true, position);
        verticalPageHelper.resetOffset();

        // The vertical loader's page carries the selected head's id; its tails are loaded afresh.
        verticalPageHelper.setPage(pagerHelper.getPage(position).getHead().getId());
        verticalPageHelper.setRefreshing(true);
        getPresenter().loadTailsByHead(verticalPageHelper.getPage(), verticalPageHelper);
        if ((recyclerAdapter.getSelectedPosition() == -1) && (recyclerAdapter.getItemCount() > 1)) {
            recyclerAdapter.setSelectedPosition(0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            ViewCompat.animate(mVerticalRefreshLayout).alpha(0.0f).start();
            ViewCompat.animate(mTvLike).scaleX(0.0f).start();
            ViewCompat.animate(mTvDonate).scaleX(0.0f).start();
        } else {
            ViewCompat.animate(mVerticalRefreshLayout).alpha(1.0f).start();
            ViewCompat.animate(mTvLike).scaleX(1.0f).start();
            ViewCompat.animate(mTvDonate).scaleX(1.0f).start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.mEtSc.removeTextChangedListener(this);
        this.mViewPager.removeOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.mViewPager.addOnPageChangeListener(this);
        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(this);
        this.mEtSc.addTextChangedListener(this);
        // First-run block: it requests storage permission and clears the flag so later resumes
        // skip it while the flag stays false. It then loads front heads and schedules
        // loadMeDelayed with 2000.
        if (horizontalPageHelper.getRefreshEnabled()) {
            ValidationUtils.requestStoragePermission(getPresenter(), this);
            horizontalPageHelper.setRefreshEnabled(false);
            getPresenter().loadFrontHeads(horizontalPageHelper);
            getPresenter().loadMeDelayed(2000);
        }
        // A new intent arrives while paused; its single is shown once the pager is heard again.
        if (newSingle != null) {
            pagerHelper.showSingle(newSingle);
            newSingle = null;
        }
    }

    /**
     * A missing or mistyped "single" extra is ignored; a given one is shown on resume.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            newSingle = (SingleView) intent.getSerializableExtra("single");
        } catch (Exception e) {

        }
    }

}
