/*
 * Runs a full-screen splash that shows banners, advances them automatically twice and then opens
 * either the login or the main screen. onCreate loads banner URLs on an IO thread from the network
 * (when 12 hours have passed), a local cache or bundled assets. showBanners hands them to
 * BannerAdapter and schedules autoPlayTask on the main-thread handler. A tap on the time label, or
 * the task's last run, calls onClick, which reads a cached user and starts the next activity. Rx
 * work is collected in disposables, and the handler task is removed on pause and on click.
 */
package com.mivaro.beusoft.sc;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatImageView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.beusoft.app.App;
import com.mivaro.beusoft.app.bean.TokenUserView;
import com.mivaro.beusoft.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.NoopConsumer;
import unnamed.CacheUtils;
import unnamed.ImageLoader;
import unnamed.ValidationUtils;
import unnamed.CoinConfig;
import unnamed.PrefsUtils;
import unnamed.FadeScalePageTransformer;

public class GuideActivity extends AppCompatActivity implements View.OnClickListener {
  static {
    // Lets AppCompat load vector drawables from resources for the whole process; this is set once,
    // when the class loads.
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
  }

  public CompositeDisposable disposables = new CompositeDisposable();
  private ViewPager viewPager;
  private TextView timeView;
  private ImageView defaultImage;
  private IndicatorView indicatorView;
  private BannerAdapter bannerAdapter;
  private Handler handler = new Handler();
  private int pageIndex;
  private Runnable autoPlayTask = new Runnable() {
    @Override
    public void run() {
      // The first run comes 2100 ms after showBanners. The runs at about 2100 and 4100 ms each
      // advance one page and repost, and the run at about 6100 ms finds pageIndex 2 and leaves
      // through onClick without reposting.
      if (pageIndex >= 2) {
        onClick(timeView);
      } else {
        pageIndex++;
        nextPage();
        handler.postDelayed(this, 2000);
      }
    }
  };

  private void nextPage() {
    int index = viewPager.getCurrentItem();
    // Wraps around: with 3 banners, current item 2 goes back to 0. With no banners, 0 + 1 < 0
    // fails and item 0 is requested.
    if (index + 1 < bannerAdapter.getCount()) {
      viewPager.setCurrentItem(index + 1, true);
    } else {
      viewPager.setCurrentItem(0, true);
    }
  }

  private void showBanners(List<String> banners) {
    defaultImage.setVisibility(View.GONE);
    indicatorView.setVisibility(View.VISIBLE);
    bannerAdapter.addBanners(banners);
    pageIndex = 0;
    handler.postDelayed(autoPlayTask, 2100);
  }

  private void initViews() {
    timeView = (TextView) findViewById(R.id.tv_time);
    timeView.setOnClickListener(this);
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    viewPager.setPageTransformer(false, new FadeScalePageTransformer());
    bannerAdapter = new BannerAdapter();
    viewPager.setAdapter(bannerAdapter);
    indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
    defaultImage = (ImageView) findViewById(R.id.iv_default);
    ImageLoader.getInstance().load(defaultImage, getAdPath());
  }

  public static String firstPicKey = "KEY_FIRST_PIC";

  private String getAdPath() {
    // Falls back to the bundled first ad asset until a network fetch has stored the first banner
    // URL under firstPicKey.
    return PrefsUtils.getString(firstPicKey, "file:///android_asset/ad_1.png");
  }

  @Override
  public void onClick(View v) {
    // Stops auto-play first, so a pending run cannot call onClick again while the user lookup is
    // in flight.
    handler.removeCallbacks(autoPlayTask);
    disposables.add(Observable.just("last_login_user.dat")
        .map(new Function<String, TokenUserView>() {
          @Override public TokenUserView apply(String value) throws Exception {
            TokenUserView user = null;
            try {
              user = (TokenUserView) CacheUtils.read(value, App.getInstance());
            } catch (Exception e) {
            }
            return user;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<TokenUserView>() {
          @Override public void accept(TokenUserView user) throws Exception {
            // Both branches finish this activity, so back navigation does not return to the
            // splash.
            if (user == null) {
              LoginActivity.start(GuideActivity.this);
            } else {
              App.getInstance().setUser(user);
              MainActivity.start(GuideActivity.this);
            }
            finish();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(Throwable throwable) throws Exception {
            // RxJava carries no null, so "no saved user" from the mapper arrives here.
            LoginActivity.start(GuideActivity.this);
            finish();
          }
        }));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.acitivity_guide);
    initViews();
    disposables.add(Observable.just("BANNERS.dat")
        .map(new Function<String, List<String>>() {
          @Override public List<String> apply(String key) throws Exception {
            // The fetch is tried only when 12 * 60 * 60 * 1000 = 43,200,000 ms have passed since
            // the timestamp stored under the same key as the cache file. The timestamp is updated
            // only after a non-empty list has been cached.
            if (System.currentTimeMillis() - PrefsUtils.getLong(key) >= 12 * 60 * 60 * 1000) {
              try {
                // execute() blocks, which is fine here because map runs on the IO scheduler. Any
                // failure or empty result falls through to the cache read.
                List<String> banners = ApiClient.getInstance().getService().getBanner().execute().body();
                if (!ValidationUtils.isEmpty(banners)) {
                  // The first URL becomes the default image that getAdPath shows on the next
                  // launch.
                  PrefsUtils.putString(firstPicKey, banners.get(0));
                  CacheUtils.write(banners, key, App.getInstance());
                  PrefsUtils.putLong(key, System.currentTimeMillis());
                  return banners;
                }
              } catch (Exception e) {
              }
            }
            try {
              List<String> localBanners = (List<String>) CacheUtils.read(key, App.getInstance());
              if (!ValidationUtils.isEmpty(localBanners)) {
                return localBanners;
              }
            } catch (Exception e) {
            }
            // Last resort when both network and cache give nothing: three bundled asset images, so
            // the pager still gets pages.
            List<String> defaultBanners = new ArrayList<>();
            defaultBanners.add("file:///android_asset/ad_1.png");
            defaultBanners.add("file:///android_asset/ad_2.png");
            defaultBanners.add("file:///android_asset/ad_3.png");
            return defaultBanners;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<List<String>>() {
          @Override public void accept(List<String> banners) throws Exception {
            showBanners(banners);
          }
        }, new NoopConsumer()));

    // Copies the two coin amounts from preferences into static CoinConfig fields, each defaulting
    // to 2 when unset.
    CoinConfig.readCoinAmount = PrefsUtils.getInt(CoinConfig.giveTailCoinKey, 2);
    CoinConfig.newTailCoinAmount = PrefsUtils.getInt(CoinConfig.newTailCoinKey, 2);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // clear disposes both Rx chains, so their callbacks do not run against this finished activity.
    disposables.clear();
  }

  @Override
  protected void onPause() {
    super.onPause();
    viewPager.removeOnPageChangeListener(pageChangeListener);
    // Auto-play stops on pause and onResume does not restart it; only showBanners schedules it.
    handler.removeCallbacks(autoPlayTask);
  }

  @Override
  protected void onResume() {
    super.onResume();
    viewPager.addOnPageChangeListener(pageChangeListener);
  }

  /**
   * Keeps the indicator in step with the pager, both while dragging (position plus fractional
   * offset) and on selection. Exceptions from the indicator are ignored.
   */
  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      try {
        indicatorView.setPage(bannerAdapter.getCount(), position, positionOffset);
      } catch (Exception e) {
      }
    }

    @Override
    public void onPageSelected(int position) {
      try {
        indicatorView.setPage(bannerAdapter.getCount(), position);
      } catch (Exception e) {
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  };

  /**
   * Pager adapter over an append-only list of image URLs. It caches one ImageView per position in
   * viewCache and reuses it whenever that page is instantiated again.
   */
  public static class BannerAdapter extends PagerAdapter {
    private List<String> banners = new ArrayList<>();
    private SparseArray<ImageView> viewCache = new SparseArray<>();
    private ImageView currentView;

    public void addBanners(List<String> banners) {
      this.banners.addAll(banners);
      // Appends rather than replaces, so a second call adds pages after the existing ones.
      notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // Detaches the cached view but keeps it in viewCache for instantiateItem to reuse.
      container.removeView(viewCache.get(position));
    }

    @Override
    public int getCount() {
      return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // The identity check works because instantiateItem returns the page view itself as its key
      // object.
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      currentView = viewCache.get(position);
      if (currentView == null) {
        currentView = new AppCompatImageView(container.getContext());
        currentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewCache.put(position, currentView);
      }
      // The image is loaded into the view on every instantiation, whether the view was cached or
      // not.
      ImageLoader.getInstance().load(currentView, banners.get(position));
      container.addView(currentView);
      return currentView;
    }
  }
}
