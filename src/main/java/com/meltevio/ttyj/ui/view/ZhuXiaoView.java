package com.meltevio.ttyj.ui.view;

import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.UserEntity;

public interface ZhuXiaoView {
    void getInvlitdCodeSuccess(BaseEntity model);

    void getInvlitdCodeFail(String msg);

    void zhuxiaoSuccess(BaseEntity model);

    void zhuxiaoFail(String msg);

    void queryUserInfoSuccess(UserEntity model);

    void queryUserInfoFail(String msg);
}
