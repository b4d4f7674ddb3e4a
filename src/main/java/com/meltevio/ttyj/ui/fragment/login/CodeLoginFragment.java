/*
 * Runs the verification-code login screen inside LoginActivity. It requests a code, shows a
 * 60-second countdown on the send button, and logs in with phone and code through LoginPresenter,
 * which reports back through the UserLoginView methods. A 200 login result stores the token in
 * SpStorage and MyApplication.token and then queries the user info. Only a 200 user result opens
 * MainActivity and finishes the login activity. The activity's login button is disabled in loginGo
 * and re-enabled through setLoginBtClickable when a step fails or completes. The getWx, getali and
 * versionUpdate callbacks are empty here.
 */
package com.meltevio.ttyj.ui.fragment.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseMvpFragment;
import com.meltevio.ttyj.listener.FragmentBackHandler;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.LoginEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.VersionUpdateEntity;
import com.meltevio.ttyj.model.WxLoginEntity;
import com.meltevio.ttyj.model.ZhiFuEntity;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.activity.MainActivity;
import com.meltevio.ttyj.ui.activity.login.LoginActivity;
import com.meltevio.ttyj.ui.presenter.LoginPresenter;
import com.meltevio.ttyj.ui.view.UserLoginView;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.widget.TextUtil;

public class CodeLoginFragment extends BaseMvpFragment<LoginPresenter> implements UserLoginView, FragmentBackHandler {
    @BindView(R.id.send_code_bt)
    TextView sendCodeBt;
    @BindView(R.id.login_code_et)
    EditText codeEt;
    @BindView(R.id.login_phone_et)
    EditText phoneEt;

    View rootView;
    /**
     * Seconds left on the countdown. It counts down from 60 to 1 and is reset to 60 when the
     * countdown ends.
     */
    int time = 60;
    /**
     * Created on the thread that constructs the fragment; it runs the countdown ticks.
     */
    Handler handler = new Handler();
    /**
     * The last tick that was posted, kept so that onDestroy and the final tick can remove it.
     */
    Runnable runnable = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_code_login, container, false);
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
        sendCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = phoneEt.getText().toString().trim();
                // An empty phone stops here, before the loading state or the button lock.
                if (TextUtil.isEmpty(phone)) {
                    Snackbar.make(((LoginActivity) getActivity()).getRootView(), "请输入手机号", 1000).show();
                    return;
                }
                showLoading();
                // Locks the send button until the presenter reports back, so repeated taps do not
                // send more requests.
                sendCodeBt.setClickable(false);
                mvpPresenter.getInvlitdCode(phone);
            }
        });
    }
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void getUserLoginSuccess(LoginEntity loginEntity) {
        // The loading state and the activity's login button stay as they are until the user query
        // reports back.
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

    @Override
    public void getUserLoginFail(String error) {
        ((LoginActivity) getActivity()).setLoginBtClickable(true);
        hideLoading();
    }

    @Override
    public void getInvlitdCodeSuccess(BaseEntity baseEntity) {
        hideLoading();
        sendCodeBt.setClickable(true);
        // Success starts the countdown, which locks the button again right after the unlock above.
        if (baseEntity.getCode() == 200) {
            startJishi();
        } else {
            sendCodeBt.setClickable(true);
            Snackbar.make(rootView, "" + baseEntity.getMessage(), 1000).show();
        }
    }

    /**
     * Unlocks the send button and shows a network error; the countdown does not start.
     */
    @Override
    public void getInvlitdCodeFail(String error) {
        hideLoading();
        sendCodeBt.setClickable(true);
        Snackbar.make(rootView, "发送失败,请检查网络~", 1000).show();
    }

    /**
     * Last step of login. The button is re-enabled and loading is hidden whatever the outcome, and
     * only code 200 stores the user and moves on.
     */
    @Override
    public void queryUserInfoSuccess(UserEntity user) {
        ((LoginActivity) getActivity()).setLoginBtClickable(true);
        hideLoading();
        if(user.getCode() == 200 ){
            MyApplication.user = user ;
            goMain();
        }else {
            Snackbar.make(((LoginActivity) getActivity()).getRootView(),"获取用户信息失败",1000).show();
        }
    }

    /**
     * Opens MainActivity with formLogin=1 and posts meRefresh with value 1 on the bus. It then
     * finishes the host activity, so Back does not return to the login screen.
     */
    public void goMain() {
        Intent mIntent = new Intent(getActivity(), MainActivity.class);
        mIntent.putExtra("formLogin", 1);
        startActivity(mIntent);
        RxFlowableBus.getInstance().post("meRefresh", 1);
        getActivity().finish();
    }

    @Override
    public void queryUserInfoFail(String error) {
        ((LoginActivity) getActivity()).setLoginBtClickable(true);
        hideLoading();
    }

    /**
     * Each call shows the current time and posts one tick 1000 ms later; the tick decrements time
     * and calls again. The button shows 60 s, 59 s and so on down to 1 s, and then the final tick
     * restores it.
     */
    private void startJishi() {
        // Returns early once the views are unbound, which also stops the chain of ticks.
        if (sendCodeBt == null) {
            return;
        }
        sendCodeBt.setClickable(false);
        sendCodeBt.setText(time + " s");
        sendCodeBt.setTextColor(Color.parseColor("#666666"));
        // runnable is reassigned on each tick, so it always refers to the tick posted last.
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                if (time > 1) {
                    time--;
                    startJishi();
                } else {
                    handler.removeCallbacks(runnable);
                    // The views may have been unbound since this tick was posted.
                    if (sendCodeBt != null) {
                        sendCodeBt.setTextColor(Color.parseColor("#FC820F"));
                        sendCodeBt.setText("重新获取");
                        sendCodeBt.setClickable(true);
                    }
                    // Reset so the next code request counts down from 60 again.
                    time = 60;
                }
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending tick so that it does not run after the fragment is destroyed.
        handler.removeCallbacks(runnable);
    }

    /**
     * Validates phone and code, locks the activity's login button, shows loading and asks the
     * presenter to log in with the code.
     */
    public void loginGo() {
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // Spaces inside the phone are removed as well; for example, "123 456" becomes "123456".
        if(phone.contains(" ")){
            phone = phone.replace(" ","");
        }
        if (TextUtil.isEmpty(phone)) {
            Snackbar.make(((LoginActivity) getActivity()).getRootView(), "请输入手机号", 1000).show();
            return;
        }
        if (TextUtil.isEmpty(code)) {
            Snackbar.make(((LoginActivity) getActivity()).getRootView(), "请输入验证码", 1000).show();
            return;
        }
        ((LoginActivity) getActivity()).setLoginBtClickable(false);
        showLoading();
        mvpPresenter.userLoginByCode(phone,code);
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
