package com.oblalio.base.presenter;

import com.oblalio.base.contract.BaseContract;

/**
 * Holds the view between attachView and detachView. Written in Java so that one getter serves the
 * presenters that read it as {@code view} and those that call {@code getView()}.
 */
public abstract class BasePresenter<V extends BaseContract.IBaseView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /** The attached view, or null once detached. */
    public V getView() {
        return view;
    }
}
