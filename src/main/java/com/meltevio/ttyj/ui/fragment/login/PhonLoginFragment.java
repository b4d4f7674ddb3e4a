/*
 * Runs the password login screen inside LoginActivity. The eye icon toggles whether the password
 * is shown, and loginGo sends phone and password to LoginPresenter. A 200 login result saves the
 * token and then queries the user info. A 200 user result stores the user, posts refresh events on
 * RxFlowableBus for other screens and finishes the activity. The verification-code, getWx, getali
 * and versionUpdate callbacks are empty here.
 */
package com.meltevio.ttyj.ui.fragment.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseMvpFragment;
import com.meltevio.ttyj.listener.FragmentBackHandler;
import com.meltevio.ttyj.model.BackBean;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.LoginEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.VersionUpdateEntity;
import com.meltevio.ttyj.model.WxLoginEntity;
import com.meltevio.ttyj.model.ZhiFuEntity;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.activity.login.LoginActivity;
import com.meltevio.ttyj.ui.presenter.LoginPresenter;
import com.meltevio.ttyj.ui.view.UserLoginView;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.widget.TextUtil;

public class PhonLoginFragment extends BaseMvpFragment<LoginPresenter> implements UserLoginView, FragmentBackHandler {
    @BindView(R.id.login_phone_et)
    EditText phoneEt;
    @BindView(R.id.login_mima_et)
    EditText mimaEt;
    @BindView(R.id.login_yanjing_bt)
    ImageView yanjingImg;

    View rootView;
    /**
     * 0 while the password is hidden and 1 while it is shown; each tap on yanjingImg flips it.
     */
    int yanjingType = 0 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_phone_login, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    private void initView() {
        yanjingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(yanjingType == 0){
                    yanjingType = 1 ;
                    yanjingImg.setImageResource(R.mipmap.icon_yanjing_true);
                    // Switches to the visible-password variation, which displays the characters.
                    mimaEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Keeps the cursor at the end of the text after the input type changes.
                    mimaEt.setSelection(mimaEt.getText().length());
                }else {
                    yanjingImg.setImageResource(R.mipmap.icon_yanjing_false);
                    // Combines the text class with the password variation to mask the characters
                    // again.
                    mimaEt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    yanjingType = 0 ;
                    mimaEt.setSelection(mimaEt.getText().length());
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void getUserLoginSuccess(LoginEntity loginEntity) {
        // A 200 result saves the token to SpStorage and MyApplication, then queries the user.
        // Loading stays on until that query returns.
        if (loginEntity.getCode() == 200) {
            SpStorage.setStringValue(getActivity(), "user", "token", "" + loginEntity.getResult().getToken());
            MyApplication.token = loginEntity.getResult().getToken();
            mvpPresenter.queryuserInfo();
        } else {
            ((LoginActivity) getActivity()).setLoginBtClickable(true);
            hideLoading();
            Snackbar.make(((LoginActivity) getActivity()).getRootView(), loginEntity.getMessage(), 1000).show();
        }
    }

    /**
     * A failure only restores the button and hides loading; no message is shown.
     */
    @Override
    public void getUserLoginFail(String error) {
        ((LoginActivity) getActivity()).setLoginBtClickable(true);
        hideLoading();
    }

    @Override
    public void getInvlitdCodeSuccess(BaseEntity baseEntity) {

    }

    @Override
    public void getInvlitdCodeFail(String error) {

    }

    @Override
    public void queryUserInfoSuccess(UserEntity user) {
        ((LoginActivity) getActivity()).setLoginBtClickable(true);
        hideLoading();
        if(user.getCode() == 200 ){
            MyApplication.user = user ;
            // Posts bus events for listeners keyed by these names: meRefresh twice, with values 1
            // and 2, then KeChengInfoBack, meKeCheng, and a BackBean of type 0 for XueXiXiuBack.
            RxFlowableBus.getInstance().post("meRefresh", 1);
            RxFlowableBus.getInstance().post("meRefresh", 2);
            RxFlowableBus.getInstance().post("KeChengInfoBack", 1);
            RxFlowableBus.getInstance().post("meKeCheng", 1);
            BackBean backBean = new BackBean();
            backBean.type = 0;
            RxFlowableBus.getInstance().post("XueXiXiuBack", backBean);
            // Closes the login activity without starting another one.
            getActivity().finish();
        }else {
            Snackbar.make(((LoginActivity) getActivity()).getRootView(),"获取用户信息失败",1000).show();
        }
    }

    /**
     * Restores the button and hides loading without showing a message.
     */
    @Override
    public void queryUserInfoFail(String error) {
        ((LoginActivity) getActivity()).setLoginBtClickable(true);
        hideLoading();
    }

    /**
     * Checks that phone and password are non-empty after trimming, then disables the activity's
     * login button, shows loading and starts userLogin. Spaces inside the phone are kept.
     */
    public void loginGo() {
        String phone = phoneEt.getText().toString().trim();
        String mima = mimaEt.getText().toString().trim();
        if (TextUtil.isEmpty(phone)) {
            Snackbar.make(((LoginActivity) getActivity()).getRootView(), "请输入手机号", 1000).show();
            return;
        }
        if (TextUtil.isEmpty(mima)) {
            Snackbar.make(((LoginActivity) getActivity()).getRootView(), "请输入密码", 1000).show();
            return;
        }
        ((LoginActivity) getActivity()).setLoginBtClickable(false);
        showLoading();
        mvpPresenter.userLogin(phone,mima);
    }

    @Override
    public void getWxLoginFail(String error) {

    }

    @Override
    public void getWxLoginSuccess(WxLoginEntity wxLoginEntity) {

    }

    @Override
    public void getaliLoginFail(String error) {

    }

    @Override
    public void getaliLoginSuccess(ZhiFuEntity zhiFuEntity) {

    }

    @Override
    public void versionUpdateFail(String error) {

    }

    @Override
    public void versionUpdateSuccess(VersionUpdateEntity versionUpdateEntity) {

    }

}
