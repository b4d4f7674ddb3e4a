/*
 * Shows a feedback screen with one text box and a submit button. A submit with only whitespace is
 * rejected with a toast. Otherwise the loading view is shown, and one second later a success toast
 * appears and the screen closes, with no request built from the entered text. The bound view
 * fields must already be filled when initView runs, since it calls methods on each of them.
 */
package com.meltevio.ttyj.ui.activity.me;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
import com.meltevio.ttyj.utils.AndroidBug5497Workaround;
import com.meltevio.ttyj.utils.ToastUtil;

public class YiJianFanKuiActivity extends BaseMvpActivity<NullPresenter> implements NullView {

    @BindView(R.id.iv_back)
    ImageView backBt;
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.yijian_et)
    EditText yijianEt;
    @BindView(R.id.yijian_bt)
    Button yijianBt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        initView();
    }
    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }
    private void initView() {
        titleTv.setText("意见反馈");

        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        yijianBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input such as "   " counts as empty, so it shows the
                // warning and never reaches showLoading.
                if (TextUtils.isEmpty(yijianEt.getText().toString().trim())) {
                    ToastUtil.showShort("意见不能为空");
                    return;
                }
                showLoading();
                submitYiJian();
            }
        });

    }

    private void submitYiJian() {
        //假装提交
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShort("提交成功，感谢您的反馈~");
                finish();
            }
        }, 1000);
    }


}
