/*
 * Runs the login screen's requests: password and code login, wxLogin and qqLogin, sending a
 * verification code, loading the profile and checking for a version update. Each method passes an
 * ApiStores call to addSubscription and forwards the result to one success or failure method on
 * the view, and none does anything on finish. Password and code login report through the same view
 * callbacks, and so do wxLogin and qqLogin. The view therefore cannot tell from the callback alone
 * which path produced a LoginEntity or WxLoginEntity.
 */
package com.meltevio.ttyj.ui.presenter;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BasePresenter;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.LoginEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.VersionUpdateEntity;
import com.meltevio.ttyj.model.WxLoginEntity;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.ui.view.UserLoginView;
import com.meltevio.ttyj.utils.SpStorage;

public class LoginPresenter extends BasePresenter<UserLoginView, ApiStores> {
    public LoginPresenter(UserLoginView mvpView) {
        attachView(mvpView, ApiStores.class);
    }

    /**
     * 登录
     */
    public void userLogin(String mobile, String pass) {
        // The mobile number and password go to the request unchanged; nothing is checked here.
        addSubscription(apiStores.userLogin(mobile, pass), new ApiCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity model) {
                mvpView.getUserLoginSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getUserLoginFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 验证码登录
     */
    public void userLoginByCode(String mobile, String code) {
        // Reports through the same view callbacks as userLogin, with the same LoginEntity model.
        addSubscription(apiStores.userLoginByCode(mobile, code), new ApiCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity model) {
                mvpView.getUserLoginSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getUserLoginFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 个人信息
     */
    public void queryuserInfo() {
        // Reads the token from storage, so this only returns a profile after a login has stored
        // one.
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

    /**
     * 验证码
     */
    public void getInvlitdCode(String mobile) {
        // The reply is a plain BaseEntity, so the view only learns whether the code was sent.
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

    /**
     * 微信登录
     */
    public void wxLogin(String code, int type) {
        // The result goes to the getWxLogin callbacks as a WxLoginEntity.
        addSubscription(apiStores.userLoginByWx(code), new ApiCallback<WxLoginEntity>() {
            @Override
            public void onSuccess(WxLoginEntity model) {
                mvpView.getWxLoginSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getWxLoginFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * QQ
     */
    public void qqLogin(String code, String accessToken) {
        // Concatenating with an empty string turns the device identifier into text, and a null
        // identifier would be sent as "null". The reply reuses the WxLoginEntity model and the wx
        // callbacks.
        addSubscription(apiStores.userLoginByQQ(code, accessToken, "" +MyApplication.getUUID()), new ApiCallback<WxLoginEntity>() {
            @Override
            public void onSuccess(WxLoginEntity model) {
                mvpView.getWxLoginSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getWxLoginFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 版本更新
     */
    public void versionUpdate() {
        String user_token = SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
        // Sends both the stored token and the device identifier as text, so an update check works
        // before and after login.
        addSubscription(apiStores.versionUpdate(user_token, MyApplication.getUUID() + ""), new ApiCallback<VersionUpdateEntity>() {
            @Override
            public void onSuccess(VersionUpdateEntity model) {
                mvpView.versionUpdateSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.versionUpdateFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
