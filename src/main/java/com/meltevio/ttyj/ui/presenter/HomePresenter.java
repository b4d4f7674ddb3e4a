/*
 * Issues the home screen's network requests and sends each result to the matching success or
 * failure method on the attached home view. Each method passes an ApiStores call to
 * addSubscription with an ApiCallback that only forwards the model or the message. Three requests
 * send the token stored under "user"/"token", while the category request sends an empty string.
 * The methods share no state besides the view and service, so the view may call them in any order.
 */
package com.meltevio.ttyj.ui.presenter;

import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BasePresenter;
import com.meltevio.ttyj.model.BannerEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.home.HomeGoodInfoBean;
import com.meltevio.ttyj.model.home.HomeTypesBean;
import com.meltevio.ttyj.net.ApiCallback;
import com.meltevio.ttyj.net.ApiStores;
import com.meltevio.ttyj.ui.view.HomeView;
import com.meltevio.ttyj.utils.SpStorage;

public class HomePresenter extends BasePresenter<HomeView, ApiStores> {
    /**
     * The base class keeps the view and the ApiStores service type, and the methods below use them
     * as mvpView and apiStores.
     */
    public HomePresenter(HomeView mvpView) {
        attachView(mvpView, ApiStores.class);
    }

    /**
     * 广告
     */
    public void getBannerList() {
        String user_token = SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
        // The stored token is read again on each call, so a token saved after login is used by the
        // next request.
        addSubscription(apiStores.getBannerList(user_token), new ApiCallback<BannerEntity>() {
            @Override
            public void onSuccess(BannerEntity model) {
                mvpView.getBannerListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getBannerListFail(msg);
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
     * 特色精选
     */
    public void getHomeTypes() {
        // Sends an empty string where the other requests send the stored token.
        addSubscription(apiStores.getHomeTypes(""), new ApiCallback<HomeTypesBean>() {
            @Override
            public void onSuccess(HomeTypesBean model) {
                mvpView.getTypesSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getTypesFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 首页获取商品推荐
     */
    public void getHomeInfo(String typeId) {
        String user_token = SpStorage.getStringValue(MyApplication.getContext(), "user", "token");
        // typeId is passed through unchanged together with the stored token.
        addSubscription(apiStores.getHomeInfo(user_token, typeId), new ApiCallback<HomeGoodInfoBean>() {
            @Override
            public void onSuccess(HomeGoodInfoBean model) {
                mvpView.getGoodInfoSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getGoodInfoFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
