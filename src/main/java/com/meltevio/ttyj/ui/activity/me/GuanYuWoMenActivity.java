/*
 * Shows a static info screen. It sets the title, fills in the name returned by SetUpUtils for the
 * "APP_NAME" key, shows the installed version name after a "v", and closes when the back icon is
 * tapped. No presenter method is called from this class.
 */
package com.meltevio.ttyj.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.services.AppUtils;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
import com.meltevio.ttyj.utils.AndroidBug5497Workaround;
import com.meltevio.ttyj.utils.SetUpUtils;

public class GuanYuWoMenActivity extends BaseMvpActivity<NullPresenter> implements NullView {

    @BindView(R.id.iv_back)
    ImageView backBt;

    @BindView(R.id.title)
    TextView titleTv;

    @BindView(R.id.banben)
    TextView banbenTv;

    @BindView(R.id.guanyu_name)
    TextView nameTv;

    @BindView(R.id.guanyu_gongsi)
    TextView gongsiTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanyuwomen);
        // Hands the content root to AndroidBug5497Workaround before initView fills in the views.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        initView();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    private void initView() {
        titleTv.setText("关于我们");
        // The empty-string prefix turns a null result into the text "null" instead of throwing.
        nameTv.setText(""+ SetUpUtils.getPublicStr("APP_NAME"));
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A version name of 1.2.0, for example, is shown as the fixed prefix followed by "v1.2.0".
        String version = AppUtils.getCurrentVersionName(GuanYuWoMenActivity.this);
        banbenTv.setText("当前版本 v" + version);
    }



}
