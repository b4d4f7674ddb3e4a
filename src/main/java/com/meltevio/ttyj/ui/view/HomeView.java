/*
 * Callbacks for four home-screen requests, each split into a success method that takes the parsed
 * answer and a failure method that takes a message. HomeGoodInfoBean carries only the envelope's
 * code and message.
 */
package com.meltevio.ttyj.ui.view;

import com.meltevio.ttyj.model.BannerEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.home.HomeGoodInfoBean;
import com.meltevio.ttyj.model.home.HomeTypesBean;

public interface HomeView {
    void getBannerListSuccess(BannerEntity model);

    void getBannerListFail(String msg);

    void queryUserInfoSuccess(UserEntity model);

    void queryUserInfoFail(String msg);

    void getTypesSuccess(HomeTypesBean model);

    void getTypesFail(String msg);

    void getGoodInfoSuccess(HomeGoodInfoBean model);

    void getGoodInfoFail(String msg);
}
