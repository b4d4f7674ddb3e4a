/*
 * Loads the signed-in user's profile for the me view: it reads the stored token, sends it through
 * addSubscription, and passes the UserEntity or the error message back to the view. Nothing
 * happens on finish.
 */
package com.meltevio.ttyj.ui.presenter;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BasePresenter;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.ui.view.MeView;
import com.meltevio.ttyj.utils.SpStorage;

public class MePresenter extends BasePresenter<MeView, ApiStores> {
    public MePresenter(MeView mvpView) {
        attachView(mvpView, ApiStores.class);
    }

    /**
     * 个人信息
     */
    public void queryuserInfo() {
        String user_token = SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
        addSubscription(apiStores.queryUserInfo(user_token), new ApiCallback<UserEntity>() {
            @Override
            public void onSuccess(UserEntity model) {
                mvpView.queryUserInfoSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.queryUserInfoFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
