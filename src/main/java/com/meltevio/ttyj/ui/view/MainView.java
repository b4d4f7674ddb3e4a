/*
 * Success and failure callbacks for the main screen's user-info query and app version check.
 */
package com.meltevio.ttyj.ui.view;

import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.VersionUpdateEntity;

public interface MainView {
    void queryUserInfoSuccess(UserEntity model);

    void queryUserInfoFail(String msg);

    void getAppVersionSuccess(VersionUpdateEntity model);

    void getAppVersionFail(String msg);
}
