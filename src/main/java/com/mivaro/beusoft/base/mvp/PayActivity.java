/*
 * Uses the same loader-based presenter setup as MvpActivity. initData starts a PresenterLoader
 * with the subclass factory, and onLoadFinished stores and attaches the presenter. onStart
 * reattaches the presenter when one is present, onLoaderReset drops it, and onDestroy destroys it.
 * Because the activity is cast to V, subclasses must implement that view type.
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
public abstract class PayActivity<V extends MessageHandler, P extends BasePresenter<V>> extends BaseActivity implements LoaderManager.LoaderCallbacks {
    private P presenter;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initLoader calls onCreateLoader only when no loader exists under this fixed id.
        // Otherwise it reuses the existing loader and delivers its current result again.
        getSupportLoaderManager().initLoader(1051, null, PayActivity.this);
    }

    public void setPresenter(Loader<P> loader, P presenter) {
        this.presenter = presenter;
    }

    public abstract PresenterFactory<P> createPresenterFactory();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        this.presenter = null;
    }

    @Override
    public void onDestroy() {
        // A presenter already dropped by onLoaderReset is not destroyed here.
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
