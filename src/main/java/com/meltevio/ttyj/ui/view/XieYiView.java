package com.meltevio.ttyj.ui.view;

import com.meltevio.ttyj.model.WebFuEntity;

public interface XieYiView {
    void getFuWebSuccess(WebFuEntity model);

    void getFuWebFail(String msg);
}
