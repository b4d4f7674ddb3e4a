/*
 * Presenter with no requests of its own; it only attaches a view and ApiStores for screens such as
 * OrderFragment.
 */
package com.meltevio.ttyj.ui.presenter;

import com.meltevio.ttyj.base.BasePresenter;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.ui.view.NullView;

public class NullPresenter extends BasePresenter<NullView, ApiStores> {
    public NullPresenter(NullView mvpView) {
        attachView(mvpView, ApiStores.class);
    }
}
