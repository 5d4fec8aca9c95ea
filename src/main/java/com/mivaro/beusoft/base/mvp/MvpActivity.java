/*
 * Activity base whose presenter comes from a PresenterLoader built around the subclass's factory,
 * started from initData. Whichever of onStart or onLoadFinished runs while a presenter is present
 * attaches this activity as its view. Because the activity is cast to V, subclasses must implement
 * that view type.
 */
package com.mivaro.beusoft.base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.mivaro.beusoft.base.BaseActivity;

import unnamed.BasePresenter;
import unnamed.MessageHandler;
import unnamed.PresenterFactory;
import unnamed.PresenterLoader;

/**
 * 定义Activity层的接口
 */
public abstract class MvpActivity<V extends MessageHandler, P extends BasePresenter<V>> extends BaseActivity implements LoaderManager.LoaderCallbacks {
    private P presenter;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initLoader reuses a loader already registered under this fixed id and only calls
        // onCreateLoader when none exists.
        getSupportLoaderManager().initLoader(1051, null, MvpActivity.this);
    }

    public void setPresenter(Loader<P> loader, P presenter) {
        this.presenter = presenter;
    }

    public abstract PresenterFactory<P> createPresenterFactory();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    public Loader<P> onCreateLoader(int id, Bundle args) {
        return new PresenterLoader<>(this, createPresenterFactory());
    }

    @Override
    public void onLoadFinished(Loader loader, Object presenter) {
        setPresenter(loader, (P) presenter);
        // The loader delivers after onStart has run, so the view is attached here as well.
        this.presenter.attachView((V) this);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Clears the reference only. destroy is not called here, and onDestroy then skips it.
        this.presenter = null;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
