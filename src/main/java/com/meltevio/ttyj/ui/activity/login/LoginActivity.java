/*
 * Runs the login screen: onCreate finishes every other activity in the base class's mActivities
 * list, may show a privacy-consent dialog, and hosts one CodeLoginFragment in a ViewPager. Phone
 * login and WeChat login are both blocked behind the yueduType agreement toggle. WeChat login goes
 * from UMShareAPI authorization through umAuthListener to the presenter, whose UserLoginView
 * callbacks land here. A successful user query stores MyApplication.user, posts refresh events on
 * RxFlowableBus and closes the screen. The update dialog starts DownLoadService and tracks its
 * progress through the "DownListener" bus channel, which is subscribed in onCreate and
 * unregistered in onDestroy with the same Flowable.
 */
package com.meltevio.ttyj.ui.activity.login;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseFragment;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.model.BackBean;
import com.meltevio.ttyj.model.BaseEntity;
import com.meltevio.ttyj.model.LoginEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.VersionUpdateEntity;
import com.meltevio.ttyj.model.WxLoginEntity;
import com.meltevio.ttyj.model.ZhiFuEntity;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.services.AppUtils;
import com.meltevio.ttyj.services.DownLoadService;
import com.meltevio.ttyj.ui.activity.XieYiActivity;
import com.meltevio.ttyj.ui.adapter.UltiplexViewPagerAdapter;
import com.meltevio.ttyj.ui.fragment.login.CodeLoginFragment;
import com.meltevio.ttyj.ui.presenter.LoginPresenter;
import com.meltevio.ttyj.ui.view.UserLoginView;
import com.meltevio.ttyj.utils.RYHDialogUtils;
import com.meltevio.ttyj.utils.SetUpUtils;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.widget.HorizontalProgressBarWithNumber;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import rx.functions.Action1;

/**
 * MVP view for LoginPresenter: createPresenter builds the presenter, and its results come back
 * through the UserLoginView methods below. Several of those methods have empty bodies, so those
 * outcomes change nothing on this screen.
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements UserLoginView {
    @BindView(R.id.login_bt)
    Button loginBt;

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    @BindView(R.id.login_weixin_bt)
    ImageView wxLogin_bt;

    @BindView(R.id.login_vp)
    public ViewPager viewPager;

    @BindView(R.id.login_xieyi_lin)
    LinearLayout xieyiLin;

    @BindView(R.id.xuanzhong_img)
    ImageView xuanzhongImg;

    @BindView(R.id.yonghuxieyi_bt)
    TextView yonghuxieyiTv;

    @BindView(R.id.yinsizhengce_bt)
    TextView yinsizhengceTv;

    @BindView(R.id.iv_back)
    ImageView backBt;

    @BindView(R.id.packagesign_tv)
    TextView signTv;

    private UltiplexViewPagerAdapter mTabAdapter;
    /**
     * Holds only the CodeLoginFragment, while titles below gets two entries; both lists are handed
     * to the pager adapter together.
     */
    private List<BaseFragment> fragments;
    private List<String> titles = new ArrayList<>();
    int loginType = 2;
    private UMShareAPI umShareAPI;
    /**
     * Both are opened on the "user" preferences file in onCreate.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;//获取编辑器

    /**
     * Kept as a field so onDestroy can unregister exactly the Flowable that initRxListener
     * registered.
     */
    Flowable<Integer> flowable2;


    /**
     * Both stay null until showUpdate inflates the update dialog, which is why the bus consumer
     * null-checks them before use.
     */
    HorizontalProgressBarWithNumber mProgressBar;
    TextView jinduTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Every tracked activity that is not a LoginActivity is finished, so this screen is left
        // as the one live screen from that list.
        for (int i = 0; i < mActivities.size(); i++) {
            if (!(mActivities.get(i) instanceof LoginActivity)) {
                mActivities.get(i).finish();
            }
        }
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);//存储对象
        editor = sharedPreferences.edit();//获取编辑器
        getApplicationContext();

        // initView runs first; it may show the privacy dialog, and it wires the login buttons
        // before the download-progress subscription is set up.
        initView();
        initRxListener();
        xieyiLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the agreement flag and swaps the check icon to match. Both login click
                // handlers read this flag, so a second tap blocks login again.
                if (yueduType) {
                    yueduType = false;
                    xuanzhongImg.setImageResource(R.mipmap.icon_xuanzhong_false);
                } else {
                    yueduType = true;
                    xuanzhongImg.setImageResource(R.mipmap.icon_xuanzhong_true);
                }
            }
        });
        yinsizhengceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two agreement links differ only in the intentType extra passed to
                // XieYiActivity: 1 here, 0 in the handler below.
                Intent intentAc = new Intent(LoginActivity.this, XieYiActivity.class);
                intentAc.putExtra("intentType", 1);
                startActivity(intentAc);
            }
        });
        yonghuxieyiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentAc = new Intent(LoginActivity.this, XieYiActivity.class);
                intentAc.putExtra("intentType", 0);
                startActivity(intentAc);
            }
        });
        // Appending "" turns the returned signature into a String before display.
        signTv.setText(SetUpUtils.getPackageSign(this) + "");
    }

    private void initRxListener() {
        // Each Integer posted on the "DownListener" channel is treated as a download percentage.
        flowable2 = RxFlowableBus.getInstance().register("DownListener");
        flowable2.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // For a value of 45 the bar moves to 45 and the text reads "45%". At 100, exitApp
                // runs as soon as the bar is updated, before the text is set.
                if (mProgressBar != null) {
                    mProgressBar.setProgress(integer);
                    if (integer == 100) {
                        exitApp();
                    }
                }
                if (jinduTv != null) {
                    jinduTv.setText(integer + "%");
                }
            }
        });

    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The privacy dialog appears only while SpStorage returns an empty value for
        // "yinsi"/"yuedu". Accepting calls MyApplication.initSdk, and declining closes the login
        // screen.
        if (TextUtils.isEmpty(SpStorage.getStringValue(this, "yinsi", "yuedu"))) {
            RYHDialogUtils.showYinSiDialog(this, "", new RYHDialogUtils.RYHDialogListener() {
                @Override
                public void selectTrue() {
                    ((MyApplication) getApplication()).initSdk();
                }

                @Override
                public void selectFalse() {
                    finish();
                }
            });
        }
        fragments = new ArrayList<>();
        // Two titles are registered, but only one fragment is added, so the pager shows a single
        // page.
        titles.add("账号登录");
        titles.add("短信登录");
        final CodeLoginFragment codeLoginFragment = new CodeLoginFragment();
        fragments.add(codeLoginFragment);
        mTabAdapter = new UltiplexViewPagerAdapter<>(fragments, titles, getSupportFragmentManager());
        viewPager.setAdapter(mTabAdapter);
        // Keeps every fragment alive offscreen; with one fragment the limit is 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        loginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the agreement tick, a Snackbar is shown for 1000 ms and no login is
                // attempted.
                if (!yueduType) {
                    Snackbar.make(rootView, "请勾选阅读用户协议和隐私政策~", 1000).show();
                    return;
                }
                // Phone login itself is carried out by the fragment; this button only checks the
                // agreement and then triggers it.
                codeLoginFragment.loginGo();
            }
        });
        wxLogin_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!yueduType) {
                    Snackbar.make(rootView, "请勾选阅读用户协议和隐私政策~", 1000).show();
                    return;
                }
                // sanfangType 1 is passed unchanged to the presenter's wxLogin in umAuthListener.
                sanfangType = 1;
                umShareAPI = UMShareAPI.get(LoginActivity.this);
                // The result arrives asynchronously in umAuthListener, and it depends on
                // onActivityResult forwarding the returned Intent to UMShareAPI.
                umShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        });
    }

    /**
     * Lets other code enable or disable the login button; queryUserInfoSuccess and
     * queryUserInfoFail both set it back to clickable.
     */
    public void setLoginBtClickable(boolean clickable) {
        loginBt.setClickable(clickable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen's subscriber from the shared bus, so progress posts after the
        // activity is gone no longer reach its views.
        RxFlowableBus.getInstance().unregister("DownListener", flowable2);

    }

    /**
     * Starts false, so every login attempt is refused until the agreement row has been tapped
     * once.
     */
    boolean yueduType = false;
    //微信获取的资料
    String Wxopenid = "";
    String Wxnickname = "";
    String Wxhead = "";
    String Wxsex = "";
    //1 微信
    int sanfangType = 1;
    /**
     * onComplete copies openid, name, iconurl and gender from the returned map into the Wx fields,
     * but only the openid and sanfangType go to the presenter. onStart and onCancel do nothing.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Wxopenid = data.get("openid");
            Wxnickname = data.get("name");
            Wxhead = data.get("iconurl");
            Wxsex = data.get("gender");
            mvpPresenter.wxLogin(Wxopenid, sanfangType);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the SDK's error message in a 1000 ms Snackbar.
            Snackbar.make(rootView, "微信登录失败：" + t.getMessage(), 1000).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Override
    public void getWxLoginSuccess(WxLoginEntity result) {

    }

    @Override
    public void getWxLoginFail(String msg) {

    }

    @Override
    public void getInvlitdCodeSuccess(BaseEntity result) {

    }

    @Override
    public void getInvlitdCodeFail(String msg) {

    }

    @Override
    public void getUserLoginSuccess(LoginEntity result) {

    }

    @Override
    public void getUserLoginFail(String msg) {

    }

    @Override
    public void getaliLoginSuccess(ZhiFuEntity result) {

    }

    @Override
    public void getaliLoginFail(String msg) {

    }

    @Override
    public void queryUserInfoSuccess(UserEntity result) {
        // The button and loading state are reset before the code is checked, so they recover on
        // both branches.
        loginBt.setClickable(true);
        hideLoading();
        // On code 200 the user is stored globally, then five bus posts follow: "meRefresh" with 1
        // and with 2, "KeChengInfoBack" 1, "meKeCheng" 1, and "XueXiXiuBack" carrying a BackBean
        // of type 0. Only after these posts does the screen finish. Any other code shows a
        // Snackbar and keeps the screen open.
        if (result.getCode() == 200) {
            MyApplication.user = result;
            RxFlowableBus.getInstance().post("meRefresh", 1);
            RxFlowableBus.getInstance().post("meRefresh", 2);
            RxFlowableBus.getInstance().post("KeChengInfoBack", 1);
            RxFlowableBus.getInstance().post("meKeCheng", 1);
            BackBean backBean = new BackBean();
            backBean.type = 0;
            RxFlowableBus.getInstance().post("XueXiXiuBack", backBean);
            finish();
        } else {
            Snackbar.make(rootView, "获取用户信息失败", 1000).show();
        }
    }

    @Override
    public void queryUserInfoFail(String msg) {
        // Failure resets the button and loading state without showing any message.
        loginBt.setClickable(true);
        hideLoading();
    }

    @Override
    public void versionUpdateSuccess(VersionUpdateEntity versionUpdateEntity) {
        // Only a code-200 response reaches showUpdate, which then compares version codes itself.
        if (versionUpdateEntity.getCode() == 200) {
            showUpdate(versionUpdateEntity);
        }
    }

    @Override
    public void versionUpdateFail(String msg) {

    }

    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to UMShareAPI is what delivers WeChat authorization results to
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void checkUpdate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
                if (checkSelfPermission(PERMISSIONS_STORAGE[i]) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(PERMISSIONS_STORAGE, 101);
                    return;
                }
            }
        }
        mvpPresenter.versionUpdate();
    }


    /**
     * 版本更新
     */
    private void showUpdate(final VersionUpdateEntity versionUpdateEntity) {
        // The dialog is shown only when the installed version code is strictly lower than the
        // server's: 12 against 13 shows it, 13 against 13 does nothing.
        if (AppUtils.getCurrentVersionCode(this) < versionUpdateEntity.getResult().getEdition_code()) {
            // Resets the "showtime" value in the "gonggaoTable" store to an empty string whenever
            // a newer version is offered.
            SpStorage.setStringValue(LoginActivity.this, "gonggaoTable", "showtime", "");
            final Dialog dialog = new Dialog(LoginActivity.this, R.style.dialogNoBg);
            View view = LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_updateapp, null);
            TextView namevVersion = (TextView) view.findViewById(R.id.banben_name);
            TextView tv_miaoshu = (TextView) view.findViewById(R.id.banben_miaoshu);
            mProgressBar = (HorizontalProgressBarWithNumber) view.findViewById(R.id.id_progressbar01);
            jinduTv = (TextView) view.findViewById(R.id.download_num_tv);
            final RelativeLayout jinduRe = (RelativeLayout) view.findViewById(R.id.download_jindu_rel);
            //弹框的背景图
            RelativeLayout bgreldialog = (RelativeLayout) view.findViewById(R.id.gonggao_bg_img_rel);
            RelativeLayout.LayoutParams bgdialogp = (RelativeLayout.LayoutParams) bgreldialog.getLayoutParams();
            // The background is the screen width minus 100dp wide, and its height is that width
            // divided by the constant. For a 1080px screen at density 3 (dp2px(100)=300), the
            // width is 780 and the height is int(780/0.6918918918918919)=1127.
            double ssc = MyApplication.screenWidth - MyApplication.dp2px(100);
            bgdialogp.height = (int) ((ssc) / 0.6918918918918919);
            bgdialogp.width = (int) (ssc);
            bgreldialog.setLayoutParams(bgdialogp);

            namevVersion.setText("此次更新版本为:" + versionUpdateEntity.getResult().getEdition() + "," + "更新后体验更流畅。");
            // Literal backslash-n sequences in the server text are turned into real line breaks.
            tv_miaoshu.setText(versionUpdateEntity.getResult().getContent().replace("\\n", "\n") + "");
            final Button imgOk = (Button) view.findViewById(R.id.img_gengxin);
            // The dialog cannot be dismissed by an outside touch or by cancelling; the key
            // listener below also takes over the back key.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(view);
            dialog.show();
            imgOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A URL without "http" only shows a toast, and no download starts.
                    if (!versionUpdateEntity.getResult().getUrl().contains("http")) {
                        Toast.makeText(LoginActivity.this, "错误路径", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The install-permission result arrives asynchronously, so the download below
                    // starts without waiting for it. A later denial opens the unknown-sources
                    // settings screen and sets showUpdateType to true after it was set to false
                    // below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            && !getPackageManager().canRequestPackageInstalls()) {
                        new RxPermissions(LoginActivity.this).request(Manifest.permission.REQUEST_INSTALL_PACKAGES).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (!aBoolean) {
                                    //请求失败
                                    Toast.makeText(LoginActivity.this, "请允许安装应用", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                    startActivity(intent);
                                    MyApplication.showUpdateType = true;
                                }
                            }
                        });
                    }
                    // Swaps the button for the progress area. From here progress arrives through
                    // the "DownListener" bus subscription set up in initRxListener.
                    jinduRe.setVisibility(View.VISIBLE);
                    imgOk.setVisibility(View.GONE);
                    MyApplication.showUpdateType = false;
                    Intent intent = new Intent(LoginActivity.this, DownLoadService.class);
                    intent.putExtra("url", versionUpdateEntity.getResult().getUrl());//下载地址
                    intent.putExtra("description", versionUpdateEntity.getResult().getContent());//版本更新信息
                    intent.putExtra("AppName", SetUpUtils.getPublicStr("APP_NAME") + "");//你下载的应用名称
                    intent.putExtra("pathName", "xiaomang.apk");
                    // The service receives the download URL, the update text, the app name, and
                    // the file name "xiaomang.apk" as extras.
                    startService(intent);
                }

            });
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The search key is swallowed. Every other key, back included, launches the
                    // home screen, so the update dialog can only be left by sending the app to the
                    // background.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else {
                        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launcherIntent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(launcherIntent);
                        return true;
                    }
                }
            });

        }
    }

    /**
     * 手机号格式验证：11位且以1开头
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Null and any length other than 11 are rejected before the regex runs.
        if (str == null) {
            return false;
        }
        if (str.length() != 11) {
            return false;
        }
        // Requires a leading 1 and ten more digits: "13800138000" passes, "23800138000" and
        // "1380013800a" fail.
        String regExp = "^1[0-9]{10}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Returns the same root layout this activity uses as the anchor for its Snackbars.
     */
    public View getRootView() {
        return rootView;
    }
}
