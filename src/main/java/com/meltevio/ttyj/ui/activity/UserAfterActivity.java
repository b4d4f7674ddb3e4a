/*
 * Edits the user's nickname. The field is prefilled from the stored user, and a blank or
 * whitespace-only entry is refused with a toast. Save sends the trimmed text through
 * UserPresenter.updateUser. On a 200 reply it queries the user again, and when that query returns
 * it posts 1 on "userRefresh" so UserActivity reloads, then closes. The address and upload
 * callbacks of UserView are left empty.
 */
package com.meltevio.ttyj.ui.activity;

import android.text.TextUtils;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;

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
import com.meltevio.ttyj.ui.presenter.UserPresenter;
import com.meltevio.ttyj.ui.view.UserView;

public class UserAfterActivity extends BaseMvpActivity<UserPresenter> implements UserView {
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
        setContentView(R.layout.activity_user_after);
        initView();
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    private void initView() {
        title.setText("个人中心");
        titleSave.setText(getString(R.string.baocun));
        titleSave.setVisibility(View.VISIBLE);
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        // The "" + prefix turns the stored nickname into text even when it is null.
        bianjiEt.setText("" + SpStorage.getUserInfo().getResult().getNickname());
        titleSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(bianjiEt.getText().toString().trim())) {
                    Toast.makeText(UserAfterActivity.this, "昵称不能为空~", Toast.LENGTH_SHORT).show();
                    return;
                }
                showLoading();
                // Only the nickname argument is set; the text is trimmed again so the value saved
                // matches the one checked above.
                mvpPresenter.updateUser("", bianjiEt.getText().toString().trim(), 0, "", "", "");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getShengSuccess(AddressShengBean shengBean) {

    }

    @Override
    public void getShengFail(String message) {

    }

    @Override
    public void getShiSuccess(AddressShengBean shiBean) {

    }

    @Override
    public void getShiFail(String message) {

    }

    @Override
    public void getQuSuccess(AddressShengBean quBean) {

    }

    @Override
    public void getQuFail(String message) {

    }

    /**
     * On 200, loading stays on until the requery answers; any other code hides it and shows the
     * server message.
     */
    @Override
    public void updateUserSuccess(BaseEntity tokenEntity) {
        if(tokenEntity.getCode()==200){
            mvpPresenter.queryuserInfo();
        }else{
            hideLoading();
            Toast.makeText(this, tokenEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateUserFail(String message) {
        hideLoading();
    }

    /**
     * Posts and closes whatever code the reply carries; UserActivity's refresh then runs its own
     * user query.
     */
    @Override
    public void queryUserInfoSuccess(UserEntity userEntity) {
        hideLoading();
        RxFlowableBus.getInstance().post("userRefresh", 1);
        finish();
    }

    /**
     * A failed requery hides loading and keeps the screen open with the entered name.
     */
    @Override
    public void queryUserInfoFail(String message) {
        hideLoading();
    }

    @Override
    public void uploadSuccess(UploadEntity uploadEntity) {

    }

    @Override
    public void uploadFail(String message) {

    }
}
