/*
 * Settings page with rows for clearing the cache, opening two documents in XieYiActivity, a
 * cancel-account prompt and a logout prompt. onCreate sets the layout, hides the logout row and
 * calls initView, which shows the current cache size and attaches one click listener per row.
 * Logout clears the stored user info, posts "meRefresh" on RxFlowableBus and closes the page.
 */
package com.meltevio.ttyj.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.services.AppUtils;
import com.meltevio.ttyj.ui.activity.XieYiActivity;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
import com.meltevio.ttyj.utils.AndroidBug5497Workaround;
import com.meltevio.ttyj.utils.CacheDataManager;
import com.meltevio.ttyj.utils.RYHDialogUtils;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.utils.ToastUtil;

public class SetUpActivity extends BaseMvpActivity<NullPresenter> implements NullView{

    @BindView(R.id.iv_back)
    ImageView backBt;   // 返回

    @BindView(R.id.title)
    TextView titleTv;  // title文字

    @BindView(R.id.setup_huancun_tv)
    TextView huancunTv;  // 缓存

    @BindView(R.id.setupe_qingchuhuancun_rel) // 清除缓存
    RelativeLayout qingchuRel;

    @BindView(R.id.setupe_yonghuxieyi_rel)
    RelativeLayout yonghuxieyiRel;

    @BindView(R.id.setupe_yinsi_rel)
    RelativeLayout yinsiRel;

    @BindView(R.id.setupe_zhuxiao_rel)
    RelativeLayout zhuxiaoRel;

    @BindView(R.id.setupe_loginout_rel)
    RelativeLayout loginOutBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

        // The logout row starts hidden; the listener attached to it in initView only reacts once
        // the row is visible.
        loginOutBt.setVisibility(View.GONE);
        initView();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    private void initView(){

        titleTv.setText("设置");

        AppUtils.getCurrentVersionName(this);

        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reading the cache size can throw; the error is only logged, and the text keeps its
        // layout value.
        try {
            huancunTv.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        qingchuRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator wraps the clear and the re-measure; hideLoading runs only
                // if neither of them throws.
                showLoading();
                try {
                    CacheDataManager.clearAllCache(SetUpActivity.this);
                    // The size is read again after clearing so the row shows what is left.
                    huancunTv.setText(CacheDataManager.getTotalCacheSize(SetUpActivity.this));
                    hideLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        yonghuxieyiRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetUpActivity.this, XieYiActivity.class);
                // XieYiActivity receives intentType 0 from this row and 1 from yinsiRel below;
                // that number is the only difference between the two launches.
                intent.putExtra("intentType", 0);
                startActivity(intent);
            }
        });

        yinsiRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetUpActivity.this, XieYiActivity.class);
                intent.putExtra("intentType", 1);
                startActivity(intent);
            }
        });

        zhuxiaoRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only shows a short toast; nothing else on this page changes.
                RYHDialogUtils.showZhiDaoDialog(SetUpActivity.this, "提示", "是否确定注销账号?", new RYHDialogUtils.RYHDialogListener() {
                    @Override
                    public void selectTrue() {
                        ToastUtil.showShort("注销成功");
                    }

                    @Override
                    public void selectFalse() {
                    }
                });
            }
        });

        loginOutBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both choices go through RYHDialogUtils, and only selectTrue acts.
                RYHDialogUtils.showZhiDaoDialog(SetUpActivity.this, "提示", "是否确定退出登录?", new RYHDialogUtils.RYHDialogListener() {
                    @Override
                    public void selectTrue() {
                        toLoginOut();
                    }

                    @Override
                    public void selectFalse() {
                    }
                });
            }
        });
    }

    /**
     * Clears the stored user info, then posts 2 under the "meRefresh" key on RxFlowableBus for any
     * subscriber, and finally closes the settings page.
     */
    private void toLoginOut(){
        SpStorage.setUserInfo(null);
        RxFlowableBus.getInstance().post("meRefresh", 2);
        finish();
    }
}
