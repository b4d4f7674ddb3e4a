/*
 * Sends an order number and a payment type with the stored token, then passes either the
 * ZhiFuEntity answer, whose data.payStr the payment step needs, or the failure message to
 * ZhiFuView. The request runs on the io scheduler, answers on the main thread and is cancelled by
 * detachView.
 */
package com.meltevio.ttyj.ui.presenter;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BasePresenter;
import com.meltevio.ttyj.model.ZhiFuEntity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.ui.view.ZhiFuView;
import com.meltevio.ttyj.utils.SpStorage;

/**
 * Asks the server for the payment string of an order.
 */
public class ZhiFuPresenter extends BasePresenter<ZhiFuView, ApiStores> {
    public ZhiFuPresenter(ZhiFuView mvpView) {
        attachView(mvpView, ApiStores.class);
    }

    /**
     * 支付
     */
    public void toZhifu(String orderNo, int payType) {
        String user_token = SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
        // orderNo and payType are forwarded unchanged; this class never branches on payType.
        addSubscription(apiStores.toZhiFu(user_token, orderNo, payType), new ApiCallback<ZhiFuEntity>() {
            @Override
            public void onSuccess(ZhiFuEntity model) {
                mvpView.toZhifuSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.toZhifuFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
