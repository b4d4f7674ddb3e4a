package com.meltevio.ttyj.ui.view;

import com.meltevio.ttyj.model.ZhiFuEntity;

public interface ZhiFuView {
    void toZhifuSuccess(ZhiFuEntity model);

    void toZhifuFail(String msg);
}
