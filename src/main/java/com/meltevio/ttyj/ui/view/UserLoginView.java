/*
 * Callbacks for the login screen's requests, in success and failure pairs. getUserLoginSuccess
 * receives a LoginEntity holding result.token, the third-party sign-in receives a WxLoginEntity
 * with only code and message, and the ali sign-in receives a ZhiFuEntity.
 */
package com.meltevio.ttyj.ui.view;

import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.LoginEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.VersionUpdateEntity;
import com.meltevio.ttyj.model.WxLoginEntity;
import com.meltevio.ttyj.model.ZhiFuEntity;

public interface UserLoginView {
    void getUserLoginSuccess(LoginEntity model);

    void getUserLoginFail(String msg);

    void queryUserInfoSuccess(UserEntity model);

    void queryUserInfoFail(String msg);

    void getInvlitdCodeSuccess(BaseEntity model);

    void getInvlitdCodeFail(String msg);

    void getWxLoginSuccess(WxLoginEntity model);

    void getWxLoginFail(String msg);

    void getaliLoginSuccess(ZhiFuEntity model);

    void getaliLoginFail(String msg);

    void versionUpdateSuccess(VersionUpdateEntity model);

    void versionUpdateFail(String msg);
}
