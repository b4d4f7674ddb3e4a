/*
 * Callbacks for the user-info query and for the agreement text, which arrives as the same
 * WebFuEntity that XieYiPresenter loads.
 */
package com.meltevio.ttyj.ui.view;

import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.WebFuEntity;

public interface MeView {
    void queryUserInfoSuccess(UserEntity model);

    void queryUserInfoFail(String msg);

    void getFuWebSuccess(WebFuEntity model);

    void getFuWebFail(String msg);
}
