/*
 * Fetches the agreement text for the given type using the stored token, and passes either the
 * WebFuEntity answer or the failure message to XieYiView. The request goes through
 * addSubscription, so detachView cancels it if it is still running.
 */
package com.meltevio.ttyj.ui.presenter;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BasePresenter;
import com.meltevio.ttyj.model.WebFuEntity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.ui.view.XieYiView;
import com.meltevio.ttyj.utils.SpStorage;

/**
 * Loads the agreement text: type 0 is the user agreement, 1 the privacy policy.
 */
public class XieYiPresenter extends BasePresenter<XieYiView, ApiStores> {
    public XieYiPresenter(XieYiView mvpView) {
        attachView(mvpView, ApiStores.class);
    }

    /**
     * 协议
     */
    public void showFuWeb(int type) {
        String user_token = SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
        // type is forwarded as is; nothing here limits it to the two documented values.
        addSubscription(apiStores.showFuWeb(user_token, type), new ApiCallback<WebFuEntity>() {
            @Override
            public void onSuccess(WebFuEntity model) {
                mvpView.getFuWebSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFuWebFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
