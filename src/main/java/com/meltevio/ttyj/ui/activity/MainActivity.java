/*
 * Hosts the app's three tabbed pages and gates their creation on a consent flag and a stored user.
 * With no consent recorded, a dialog either initialises the SDK and queries the user by device id,
 * or closes the screen. With consent, a loading overlay and ad fragment are shown. The pages
 * appear once a stored user exists or the query returns code 200. guanggaoRemove drops the
 * overlay, queries the user if none is stored, then asks for the app version, which can open a
 * blocking update dialog. That dialog's progress bar is fed by values from the "DownListener" bus
 * channel.
 */
package com.meltevio.ttyj.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.customview.NoScrollViewPager;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.VersionUpdateEntity;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.services.AppUtils;
import com.meltevio.ttyj.services.DownLoadService;
import com.meltevio.ttyj.ui.adapter.BigViewpagerAdapter;
import com.meltevio.ttyj.ui.fragment.HomeFragment;
import com.meltevio.ttyj.ui.fragment.MeFragment;
import com.meltevio.ttyj.ui.fragment.VipFragment;
import com.meltevio.ttyj.ui.fragment.home.GuangGaoFragment;
import com.meltevio.ttyj.ui.presenter.MainPresenter;
import com.meltevio.ttyj.ui.view.MainView;
import com.meltevio.ttyj.utils.BackHandlerHelper;
import com.meltevio.ttyj.utils.RYHDialogUtils;
import com.meltevio.ttyj.utils.SetUpUtils;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.utils.ToastUtil;
import com.meltevio.ttyj.widget.HorizontalProgressBarWithNumber;
import com.umeng.socialize.UMShareAPI;

import flyn.Eyes;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainView {

    @BindView(R.id.main_loading_rel)
    public RelativeLayout loadRel;
    @BindView(R.id.tab_home_lin)
    LinearLayout homeLin;
    @BindView(R.id.tab_vip_lin)
    LinearLayout vipLin;
    @BindView(R.id.tab_me_lin)
    LinearLayout meLin;
    @BindView(R.id.main_tab_home)
    ImageView homeTab;
    @BindView(R.id.main_tab_fenlei)
    ImageView vipTab;
    @BindView(R.id.main_tab_me)
    ImageView meTab;
    @BindView(R.id.home_tv)
    TextView homeTv;
    @BindView(R.id.vip_tv)
    TextView vipTv;
    @BindView(R.id.wode_tv)
    TextView wodeTv;
    /**
     * Static, so it outlives this activity instance; onCreate resets it to 0 and selectTab keeps
     * it equal to the page index.
     */
    public static int indexpage = 0;
    @BindView(R.id.viewpager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.main_guanggao_fr)
    public FrameLayout guanggaofr;

    private List<Fragment> mFragments;
    private BigViewpagerAdapter mTabAdapter;

    FragmentManager mainFm;
    GuangGaoFragment guangGaoFragment;
    public HomeFragment homeFragment;
    VipFragment kuangChiFragment;
    @BindView(R.id.login_wx_bt)
    TextView loginBt;
    @BindView(R.id.main_login_rel)
    RelativeLayout loginRel;
    MeFragment meFragment;

    /**
     * Both stay null until showUpdate builds the update dialog, so the bus subscriber checks them
     * before every use.
     */
    HorizontalProgressBarWithNumber mProgressBar;
    TextView jinduTv;
    List<String> titles = new ArrayList<>();

    String token = "";

    private UMShareAPI umShareAPI;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page index left from an earlier instance in the same process would otherwise survive,
        // since the field is static.
        indexpage = 0;
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        // An empty stored value means consent was never given, so nothing else in onCreate runs
        // until the dialog is answered.
        if(TextUtils.isEmpty(SpStorage.getStringValue(this, "yinsi", "yuedu"))){
            RYHDialogUtils.showYinSiDialog(this, "", new RYHDialogUtils.RYHDialogListener() {
                @Override
                public void selectTrue() {
                    ((MyApplication) getApplication()).initSdk();
                    toLogin();
                }

                @Override
                public void selectFalse() {
                    finish();
                }
            });
        }else {

            // In this branch mainFm and guangGaoFragment are set up; the consent branch leaves
            // both null.
            loadRel.setVisibility(View.VISIBLE);
            guanggaofr.setVisibility(View.VISIBLE);
            mainFm = getSupportFragmentManager();
            FragmentTransaction fmTrans = mainFm.beginTransaction();
            guangGaoFragment = new GuangGaoFragment();
            fmTrans.add(R.id.main_guanggao_fr, guangGaoFragment);
            fmTrans.commitAllowingStateLoss();

            // A nonzero id means a user is already stored, so the pages are built right away
            // behind the overlay instead of waiting for the query.
            if (SpStorage.getUserInfo().getResult().getId() != 0) {
                initView();
            }
        }
    }

    @Override
    protected void onRestart() {
        Log.i("ggggggggggggg", "onRestart2");
        super.onRestart();
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this screen's subscription to download progress; initRxListener registers it
        // again.
        RxFlowableBus.getInstance().unregister("DownListener",flowable2);
    }
    /**
     * Can run twice: from onCreate for a stored user and again from queryUserInfoSuccess, so it
     * handles both a first build and a refresh.
     */
    private void initView() {

        Eyes.translucentStatusBar(this, true);
        Eyes.setStatusBarLightMode(this, Color.TRANSPARENT, true);
        initRxListener();

        // Only the first call builds the pages and click listeners; later calls keep the same
        // three fragments and ask each one to reload.
        if (mFragments == null) {
            mFragments = new ArrayList<>(2);
            homeFragment = new HomeFragment();
            mFragments.add(homeFragment);
            kuangChiFragment = new VipFragment();
            mFragments.add(kuangChiFragment);
            meFragment = new MeFragment();
            mFragments.add(meFragment);
            mTabAdapter = new BigViewpagerAdapter(mFragments, getSupportFragmentManager());
            viewPager.setAdapter(mTabAdapter);
            // With the limit set to the page count, 3, all pages stay alive while switching, so
            // the reload branch can call every fragment.
            viewPager.setOffscreenPageLimit(mFragments.size());
            homeLin.setOnClickListener(lis);
            vipLin.setOnClickListener(lis);
            meLin.setOnClickListener(lis);
        } else {
            homeFragment.loadData();
            kuangChiFragment.loadData();
            meFragment.loadData();
        }
    }

    /**
     * Maps each tab container to its page index; only the third tab also posts a refresh request
     * on the "meRefresh" channel.
     */
    private View.OnClickListener lis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_home_lin:
                    selectTab(0);
                    break;
                case R.id.tab_vip_lin:
                    selectTab(1);
                    break;
                case R.id.tab_me_lin:
                    selectTab(2);
                    RxFlowableBus.getInstance().post("meRefresh", 1);
                    break;
            }
        }
    };

    /**
     * Moves the pager, records the index in indexpage, and gives the chosen tab its active icon
     * with #333333 text while the other two get #888C95.
     */
    public void selectTab(int index) {
        viewPager.setCurrentItem(index);
        indexpage = index;
        // An index outside 0 to 2 still moves the pager and sets indexpage but leaves every icon
        // and colour unchanged.
        switch (index) {
            case 0:
                homeTab.setImageResource(R.mipmap.icon_home_tab_home_true);
                vipTab.setImageResource(R.mipmap.icon_home_tab_fenlei_false);
                meTab.setImageResource(R.mipmap.icon_home_tab_me_false);
                homeTv.setTextColor(Color.parseColor("#333333"));
                vipTv.setTextColor(Color.parseColor("#888C95"));
                wodeTv.setTextColor(Color.parseColor("#888C95"));
                break;
            case 1:
                homeTab.setImageResource(R.mipmap.icon_home_tab_home_false);
                vipTab.setImageResource(R.mipmap.icon_home_tab_fenlei_true);
                meTab.setImageResource(R.mipmap.icon_home_tab_me_false);
                homeTv.setTextColor(Color.parseColor("#888C95"));
                vipTv.setTextColor(Color.parseColor("#333333"));
                wodeTv.setTextColor(Color.parseColor("#888C95"));
                break;
            case 2:
                homeTab.setImageResource(R.mipmap.icon_home_tab_home_false);
                vipTab.setImageResource(R.mipmap.icon_home_tab_fenlei_false);
                meTab.setImageResource(R.mipmap.icon_home_tab_me_true);
                homeTv.setTextColor(Color.parseColor("#888C95"));
                vipTv.setTextColor(Color.parseColor("#888C95"));
                wodeTv.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }

    /**
     * Starts at 0, so the first press always lands in the toast branch, since the current clock is
     * far more than 2000 ms past zero.
     */
    private long firstTime = 0;
    @Override
    public void onBackPressed() {
        if(BackHandlerHelper.handleBackPress(this)){

        }else {
            if (BackHandlerHelper.handleBackPress(this)) {

            } else {
                long secondTime = System.currentTimeMillis();
                // Example: a press at 10000 ms shows the toast and stores 10000; a second press at
                // 11500 ms is 1500 ms later, so the app exits.
                if (secondTime - firstTime > 2000) {                                         //如果两次按键时间间隔大于2秒，则不退出
                    Toast.makeText(MainActivity.this, "再按一次退出程序",Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;//更新firstTime
                } else {                                                    //两次按键小于2秒时，退出应用
                    exitApp();
                }
            }
        }
    }

    /**
     * Codes other than 200 are ignored, leaving the loading overlay visible and the pages unbuilt.
     */
    @Override
    public void queryUserInfoSuccess(UserEntity entity) {
        if(entity.getCode()==200) {
            loadRel.setVisibility(View.GONE);
            hideLoading();
            initView();
            Log.i("iiiiiiiiiiiiiii","获取用户信息");
        }
    }

    @Override
    public void queryUserInfoFail(String errorStr) {
        ToastUtil.showShort(errorStr);
    }

    @Override
    public void getAppVersionSuccess(VersionUpdateEntity versionUpdateEntity) {
        // A 200 reply with a null result is skipped, since showUpdate reads fields of the result
        // without checks.
        if(versionUpdateEntity.getCode()==200&&versionUpdateEntity.getResult()!=null) {
            showUpdate(versionUpdateEntity);
        }
    }

    @Override
    public void getAppVersionFail(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Public, and it relies on mainFm and guangGaoFragment set in the consent branch of onCreate;
     * it hides the overlay and ad area before moving on.
     */
    public void guanggaoRemove(){
        loadRel.setVisibility(View.GONE);
        FragmentTransaction clearTransaction = mainFm.beginTransaction();
        clearTransaction.remove(guangGaoFragment).commitAllowingStateLoss();
        guanggaofr.setVisibility(View.GONE);
        afterLoad();
    }
    /**
     * Runs the user query only when no user id is stored, then always requests the app version.
     */
    private void afterLoad() {
        if (SpStorage.getUserInfo().getResult().getId() == 0) {
            toLogin();
        }
        getUpdate();
    }
    private void initRxListener() {
        // initView can run more than once, so the previous registration is dropped before a new
        // one is made.
        RxFlowableBus.getInstance().unregister("DownListener", flowable2);
        flowable2 = RxFlowableBus.getInstance().register("DownListener");
        // Each value is a download percentage from 0 to 100 that drives the dialog's bar and its
        // text.
        flowable2.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer progress) throws Exception {
                if (mProgressBar!=null) {
                    mProgressBar.setProgress(progress);
                    // A finished download closes the app; values below 100 only update the
                    // display.
                    if (progress == 100) {
                        exitApp();
                    }
                }
                if(jinduTv!=null){
                    // For example, a value of 42 shows as "42%".
                    jinduTv.setText(progress+"%");
                }
            }
        });
    }
    Flowable<Integer> flowable2;
    private void getUpdate(){
        mvpPresenter.getAppVersion();
    }

    private void showUpdate(VersionUpdateEntity versionUpdateEntity){
        // The dialog opens only when the installed version code is lower than the server's; equal
        // or higher codes show nothing.
        if(AppUtils.getCurrentVersionCode(this)<versionUpdateEntity.getResult().getEdition_code()) {
            final Dialog updateDialog = new Dialog(this, R.style.dialogNoBg);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_updateapp, null, false);
            TextView banBenName = (TextView) dialogView.findViewById(R.id.banben_name);
            TextView banBenMiaoshu = (TextView) dialogView.findViewById(R.id.banben_miaoshu);
            mProgressBar = (HorizontalProgressBarWithNumber) dialogView.findViewById(R.id.id_progressbar01);
            jinduTv=(TextView)dialogView.findViewById(R.id.download_num_tv);
            RelativeLayout jinduRel = (RelativeLayout) dialogView.findViewById(R.id.download_jindu_rel);
            RelativeLayout bannerRel = (RelativeLayout) dialogView.findViewById(R.id.gonggao_bg_img_rel);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)bannerRel.getLayoutParams();
            // The banner is 100 dp narrower than the screen, with its height kept at width divided
            // by 0.85333. Example: width 1080 px and 100 dp = 300 px give a width of 780 px and a
            // height of 914 px.
            double bannerWidth = MyApplication.screenWidth - MyApplication.dp2px(100);
            layoutParams.height = (int) (bannerWidth / 0.85333333333333333333);
            layoutParams.width = (int) bannerWidth;
            bannerRel.setLayoutParams(layoutParams);
            banBenName.setText("此次更新版本为:" + versionUpdateEntity.getResult().getEdition() + ",更新后体验更流畅。");
            // Turns each literal backslash-n pair in the server text into a real line break.
            banBenMiaoshu.setText(versionUpdateEntity.getResult().getContent().replace("\\n", "\n"));
            Button imgOk=(Button)dialogView.findViewById(R.id.img_gengxin);
            updateDialog.setCanceledOnTouchOutside(false);
            // Neither an outside touch nor the back key closes the dialog, so the update cannot be
            // skipped.
            updateDialog.setCancelable(false);
            updateDialog.setContentView(dialogView);
            updateDialog.show();

            imgOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a URL containing "http" starts the download; otherwise the user sees a
                    // toast and the button stays visible.
                    if(versionUpdateEntity.getResult().getUrl().contains("http")) {
                        jinduRel.setVisibility(View.VISIBLE);
                        imgOk.setVisibility(View.GONE);
                        // The button is hidden and the progress row shown, so one dialog starts
                        // the download service at most once.
                        MyApplication.showUpdateType = false;
                        Intent intent = new Intent(MainActivity.this, DownLoadService.class);
                        intent.putExtra("url", versionUpdateEntity.getResult().getUrl());
                        intent.putExtra("description", versionUpdateEntity.getResult().getContent());
                        intent.putExtra("AppName", "" + SetUpUtils.getPublicStr("APP_NAME"));
                        intent.putExtra("pathName", "xiaomang.apk");
                        startService(intent);
                    }else {
                        Toast.makeText(MainActivity.this, "错误路径", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Every key is consumed: the search key is swallowed, and any other key, back
            // included, sends the user to the home screen with the dialog still open.
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else {
                        Intent goHome = new Intent(Intent.ACTION_MAIN);
                        goHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        goHome.addCategory(Intent.CATEGORY_HOME);
                        startActivity(goHome);
                        return true;
                    }
                }
            });
        }
    }

    /**
     * Queries the user by the device id; the result comes back through queryUserInfoSuccess or
     * queryUserInfoFail.
     */
    public void toLogin() {
        mvpPresenter.queryuserInfo(SetUpUtils.getUUid());
    }
}
