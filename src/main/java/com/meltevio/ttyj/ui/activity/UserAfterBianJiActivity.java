/*
 * Shows an editable text screen with a back button and a save action. Save only checks that the
 * trimmed text is non-empty, then posts 1 on the "userRefresh" bus key and closes the screen. The
 * activity implements UserView so UserPresenter can call back into it, but only the update and
 * query callbacks contain code. A successful update (code 200) triggers queryuserInfo, and the
 * update and query failure paths hide the loading indicator. The address and upload callbacks are
 * empty.
 */
package com.meltevio.ttyj.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.model.AddressShengBean;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.UploadEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.presenter.UserPresenter;
import com.meltevio.ttyj.ui.view.UserView;
import com.meltevio.ttyj.widget.TextUtil;

/**
 * 描述:个人信息
 */
public class UserAfterBianJiActivity extends BaseMvpActivity<UserPresenter> implements UserView {


    @BindView(R.id.iv_back)
    ImageView backBt;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.save)
    TextView titleSave;
    @BindView(R.id.user_bianji_et)
    EditText bianjiEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_after_jianjie);
        initView();
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    private void initView() {
        title.setText("个人资料");
        titleSave.setText(getString(R.string.baocun));
        titleSave.setVisibility(View.VISIBLE);
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces counts as empty, so a toast is
                // shown and the screen stays open.
                if(TextUtil.isEmpty(bianjiEt.getText().toString().trim())){
                    Toast.makeText(UserAfterBianJiActivity.this,"简介不能为空~",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Listeners registered under the "userRefresh" key receive the value 1 before the
                // screen finishes.
                RxFlowableBus.getInstance().post("userRefresh", 1);
                finish();
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getQuFail(String code) {

    }

    @Override
    public void getQuSuccess(AddressShengBean response) {

    }

    @Override
    public void getShengFail(String code) {

    }

    @Override
    public void getShengSuccess(AddressShengBean response) {

    }

    @Override
    public void getShiFail(String code) {

    }

    @Override
    public void getShiSuccess(AddressShengBean response) {

    }

    @Override
    public void updateUserFail(String code) {
        hideLoading();
    }

    @Override
    public void updateUserSuccess(BaseEntity response) {
        // Only code 200 counts as success; loading stays visible here because the follow-up
        // queryuserInfo call ends in a query callback, and queryUserInfoFail hides it.
        if (response.getCode() == 200) {

            mvpPresenter.queryuserInfo();
        } else {
            // Any other code hides loading and shows the server's message as a toast.
            hideLoading();
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void queryUserInfoSuccess(UserEntity response) {
    }

    @Override
    public void queryUserInfoFail(String code) {
        hideLoading();
    }

    @Override
    public void uploadFail(String code) {
    }

    @Override
    public void uploadSuccess(UploadEntity response) {

    }

}
