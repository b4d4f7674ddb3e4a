/*
 * Loads a page of text by type and shows it in a WebView. onCreate reads "intentType" from the
 * Intent, defaulting to 0, initView asks XieYiPresenter for that page, and the presenter answers
 * through getFuWebSuccess or getFuWebFail. On success the result's title goes into the title bar
 * and its content is rendered through WidgetLimitUtils.showInfo.
 */
package com.meltevio.ttyj.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.model.WebFuEntity;
import com.meltevio.ttyj.ui.presenter.XieYiPresenter;
import com.meltevio.ttyj.ui.view.XieYiView;
import com.meltevio.ttyj.utils.WidgetLimitUtils;

/**
 * 描述:服务协议
 */
public class XieYiActivity extends BaseMvpActivity<XieYiPresenter> implements XieYiView {

    @BindView(R.id.iv_back)
    ImageView backBt;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webview)
    WebView mWebView;
    int intentType=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        // Read before initView because initView passes it straight to the presenter.
        intentType  = getIntent().getIntExtra("intentType", 0);
        initView();
    }

    @Override
    protected XieYiPresenter createPresenter() {
        return new XieYiPresenter(this);
    }

    private void initView() {
        mvpPresenter.showFuWeb(intentType);
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getFuWebFail(String code) {
        // The failure code string itself is the toast text.
        Toast.makeText(this, code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getFuWebSuccess(WebFuEntity response) {
        // Only code 200 with a non-null result updates the screen; 200 without a result changes
        // nothing, and any other code toasts the message. Concatenating with "" turns a null title
        // or content into the text "null".
        if (response.getCode() == 200) {
            if(response.getResult()!=null){
                title.setText(""+response.getResult().getTitle());
                WidgetLimitUtils.showInfo(mActivity, mWebView, "" + response.getResult().getContent());
            }
        }else {
            Toast.makeText(this,response.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

}
