/*
 * Drives account cancellation with two requests: getInvlitdCode asks for a code for a mobile
 * number, then zhuxiaoGo sends that number and the code together with the stored token. Each
 * answer is a plain BaseEntity passed to ZhuXiaoView's matching success or failure method. The
 * class does not enforce this order; the screen must request the code before cancelling.
 */
package com.meltevio.ttyj.ui.presenter;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BasePresenter;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.ui.view.ZhuXiaoView;
import com.meltevio.ttyj.utils.SpStorage;

/**
 * Account cancellation: an SMS code, then the cancellation request with phone and code.
 */
public class ZhuXiaoPresenter extends BasePresenter<ZhuXiaoView, ApiStores> {
    public ZhuXiaoPresenter(ZhuXiaoView mvpView) {
        attachView(mvpView, ApiStores.class);
    }

    /**
     * 注销
     */
    public void zhuxiaoGo(String mobile, String code) {
        // The token is read at call time, and the cancellation request is the only one of the two
        // that sends it.
        String user_token = SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
        addSubscription(apiStores.zhuxiaoGo(user_token, mobile, code), new ApiCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.zhuxiaoSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.zhuxiaoFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 验证码
     */
    public void getInvlitdCode(String mobile) {
        // No token is read here; only the mobile number goes to the server.
        addSubscription(apiStores.getInvlitdCode(mobile), new ApiCallback<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.getInvlitdCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getInvlitdCodeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
