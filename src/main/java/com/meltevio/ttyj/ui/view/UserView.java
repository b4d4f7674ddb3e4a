/*
 * UserPresenter reports here: each of its six requests has one success and one failure method. All
 * three address levels share AddressShengBean, so only the method that is called tells them apart.
 */
package com.meltevio.ttyj.ui.view;

import com.meltevio.ttyj.model.AddressShengBean;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.UploadEntity;
import com.meltevio.ttyj.model.UserEntity;

public interface UserView {
    void getShengSuccess(AddressShengBean model);

    void getShengFail(String msg);

    void getShiSuccess(AddressShengBean model);

    void getShiFail(String msg);

    void getQuSuccess(AddressShengBean model);

    void getQuFail(String msg);

    void updateUserSuccess(BaseEntity model);

    void updateUserFail(String msg);

    void queryUserInfoSuccess(UserEntity model);

    void queryUserInfoFail(String msg);

    void uploadSuccess(UploadEntity model);

    void uploadFail(String msg);
}
