/*
 * Collects a phone number and a verification code, asks the presenter to send a code or submits
 * both, and reacts to the presenter's success and failure callbacks. Each click path shows loading
 * and disables its own button before calling the presenter, and the matching callback hides
 * loading and enables the button again. A 200 code on the send request starts a 60-second
 * countdown on the send button. A 200 code on the submit request clears the stored token and opens
 * LoginActivity. Any other code shows the server message in a Snackbar.
 */
package com.meltevio.ttyj.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.nanchen.compresshelper.StringUtil;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.ui.presenter.ZhuXiaoPresenter;
import com.meltevio.ttyj.ui.view.ZhuXiaoView;
import com.meltevio.ttyj.utils.SpStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ZhuXiaoActivity extends BaseMvpActivity<ZhuXiaoPresenter> implements ZhuXiaoView {

    @BindView(R.id.root_view)
    LinearLayout rootView;

    @BindView(R.id.iv_back)
    ImageView backBt;

    @BindView(R.id.zhuce_phone_et)
    TextView phoneEt;

    @BindView(R.id.zhuce_code_et)
    EditText codeEt;

    @BindView(R.id.zhuce_bt)
    Button zhuceBt;

    @BindView(R.id.zhuce_send_code_bt)
    TextView sendCodeBt;

    @BindView(R.id.title)
    TextView titleTv;

    /**
     * Seconds left in the send-code countdown; startJishi lowers it once per second and sets it
     * back to 60 when the countdown ends.
     */
    int time = 60;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao);
        initView();

    }

    @Override
    protected ZhuXiaoPresenter createPresenter() {
        return new ZhuXiaoPresenter(this);
    }

    private void initView() {
        titleTv.setText("注销账号");
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        zhuceBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input made only of spaces counts as empty and is
                // rejected before any request is made.
                String phoneStr = phoneEt.getText().toString().trim();
                String codeStr = codeEt.getText().toString().trim();
                if (StringUtil.isEmpty(phoneStr)) {
                    Snackbar.make(rootView, "手机号不能为空", 1000).show();
                    return;
                }
                if (StringUtil.isEmpty(codeStr)) {
                    Snackbar.make(rootView, "验证码不能为空", 1000).show();
                    return;
                }
                showLoading();
                // Stays disabled until zhuxiaoSuccess or zhuxiaoFail enables it, so a second
                // submit cannot start while one is pending.
                zhuceBt.setClickable(false);
                mvpPresenter.zhuxiaoGo(phoneStr,codeStr);
            }
        });

        sendCodeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneStr = phoneEt.getText().toString().trim();
                if (StringUtil.isEmpty(phoneStr)) {
                    Snackbar.make(rootView, "手机号不能为空", 1000).show();
                    return;
                }
                showLoading();
                // Stays disabled until one of the getInvlitdCode callbacks enables it again.
                sendCodeBt.setClickable(false);
                mvpPresenter.getInvlitdCode(phoneStr);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void getInvlitdCodeSuccess(BaseEntity baseEntity) {
        hideLoading();
        // Enabled here even on success, but startJishi disables it again at once when the code is
        // 200.
        sendCodeBt.setClickable(true);
        if (baseEntity.getCode() == 200){
            startJishi();
        }else {
            // Concatenating with an empty string shows the text "null" instead of throwing when
            // the message is null.
            Snackbar.make(rootView, ""+baseEntity.getMessage(), 1000).show();
        }

    }

    @Override
    public void getInvlitdCodeFail(String error) {
        hideLoading();
        sendCodeBt.setClickable(true);
        Toast.makeText(this, "发送失败,请检查网络~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void zhuxiaoSuccess(BaseEntity baseEntity) {
        hideLoading();
        zhuceBt.setClickable(true);
        if (baseEntity.getCode() == 200){
            Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show();
            // The stored token is overwritten with an empty string under "user"/"token" before
            // LoginActivity opens in place of every screen of the deleted account.
            SpStorage.setStringValue(MyApplication.getContext(),"user","token","");
            Intent mainIntent = new Intent(ZhuXiaoActivity.this, LoginActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
        }else {
            zhuceBt.setClickable(true);
            Snackbar.make(rootView, ""+baseEntity.getMessage(), 1000).show();
        }
    }

    @Override
    public void zhuxiaoFail(String error) {
        hideLoading();
        zhuceBt.setClickable(true);
    }



    /**
     * Handles a user-info result: code 200 shows a toast and closes this screen, and any other
     * code shows a Snackbar.
     */
    @Override
    public void queryUserInfoSuccess(UserEntity userEntity) {
        sendCodeBt.setClickable(true);
        if (userEntity.getCode() == 200){
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            finish();
        }else {
           Snackbar.make(rootView, "获取用户信息失败", 1000).show();
        }
    }

    @Override
    public void queryUserInfoFail(String error) {
        zhuceBt.setClickable(true);
    }


    /**
     * Counts down by calling itself once per second. Each call shows the current value, then posts
     * a Runnable that either lowers time and calls again, or, when time is 1, sets the fixed
     * label, enables the button and resets time to 60. Starting from 60, the button reads "60 s",
     * "59 s" and so on down to "1 s", and the label appears about 60 seconds after the first call.
     */
    private void startJishi() {
        sendCodeBt.setClickable(false);
        sendCodeBt.setText(time + " s");
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (time > 1) {
                    time--;
                    startJishi();
                } else {
                    sendCodeBt.setText("重新获取");
                    sendCodeBt.setClickable(true);
                    time = 60;
                }
            }
        }, 1000);
    }
    /**
     * Returns true only for an 11-character string of a 1 followed by ten digits. For example,
     * "13800000000" passes, while "23800000000" or any 12-digit string fails, and null returns
     * false.
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        if (str == null) {
            return false;
        }
        if (!(str.length() == 11)) {
            return false;
        }

        String regExp = "^1[0-9]{10}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

}
