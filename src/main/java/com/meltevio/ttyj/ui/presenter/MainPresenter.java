/*
 * Serves the main screen with two requests: a profile lookup and an app version check. Each one is
 * passed to addSubscription and answered by a success or failure method on the main view. The
 * profile lookup takes its token from the caller, while the version check reads the token saved
 * under "user"/"token".
 */
package com.meltevio.ttyj.ui.presenter;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BasePresenter;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.VersionUpdateEntity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.ui.view.MainView;
import com.meltevio.ttyj.utils.SpStorage;

public class MainPresenter extends BasePresenter<MainView, ApiStores> {
    public MainPresenter(MainView mvpView) {
        attachView(mvpView, ApiStores.class);
    }

    /**
     * 个人信息
     */
    public void queryuserInfo(String token) {
        // Unlike the other presenters' profile lookups, this one uses the caller's token instead
        // of reading storage, so a token that has not yet been saved can be used.
        addSubscription(apiStores.queryUserInfo(token), new ApiCallback<UserEntity>() {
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

    /**
     * 版本检查
     */
    public void getAppVersion() {
        String user_token = SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
        // The version check reads the stored token at the time of the call.
        addSubscription(apiStores.getAppVersion(user_token), new ApiCallback<VersionUpdateEntity>() {
            @Override
            public void onSuccess(VersionUpdateEntity model) {
                mvpView.getAppVersionSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getAppVersionFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
