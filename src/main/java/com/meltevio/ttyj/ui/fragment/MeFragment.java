/*
 * Runs the personal page: it binds its rows to open their screens, fills an ad container with a
 * feed ad and listens on the meRefresh bus channel. The ad is reloaded on every resume and
 * whenever the fragment is reported not visible, and each load replaces whatever the container
 * held. The bus stream is kept in a field, so the same instance can be unregistered before a new
 * subscription and again on destroy.
 */
package com.meltevio.ttyj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.base.BaseMvpFragment;
import com.meltevio.ttyj.listener.FragmentBackHandler;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.WebFuEntity;
import com.meltevio.ttyj.rxjavamanager.RxFlowableBus;
import com.meltevio.ttyj.ui.activity.MainActivity;
import com.meltevio.ttyj.ui.activity.me.GuanYuWoMenActivity;
import com.meltevio.ttyj.ui.activity.me.SetUpActivity;
import com.meltevio.ttyj.ui.activity.me.YiJianFanKuiActivity;
import com.meltevio.ttyj.ui.presenter.MePresenter;
import com.meltevio.ttyj.ui.view.MeView;
import com.meltevio.ttyj.utils.BackHandlerHelper;
import com.meltevio.ttyj.utils.SetUpUtils;
import com.meltevio.ttyj.widget.RoundLayout;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/*我的*/
public class MeFragment extends BaseMvpFragment<MePresenter> implements MeView, FragmentBackHandler {
    View rootView;
    TextView openVipBt;
    @BindView(R.id.me_shezhi_rel)
    RelativeLayout shezhiRel;
    @BindView(R.id.me_yijian_rel)
    RelativeLayout yijianRel;
    @BindView(R.id.me_ad_rel)
    RoundLayout adRel;
    @BindView(R.id.me_order_rel)
    RelativeLayout orderRel;


    /**
     * The current meRefresh stream; it is null until RxListener first runs.
     */
    Flowable<Integer> flowable;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_me, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A load runs when the fragment is reported hidden; loadAd's null check covers calls that
        // arrive before the views are bound.
        if (!isVisibleToUser) {
            loadAd();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAd();
    }

    @Override
    protected MePresenter createPresenter() {
        return new MePresenter(this);
    }

    private void RxListener() {
        // A recreated view runs this again: the earlier stream goes first.
        RxFlowableBus.getInstance().unregister("meRefresh", flowable);
        flowable = RxFlowableBus.getInstance()
                .register("meRefresh");
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // Value 1 re-queries user info through the presenter, 2 sends the host to login,
                // and any other value is ignored.
                switch (integer) {
                    case 1:
                        mvpPresenter.queryuserInfo();
                        break;
                    case 2:
                        ((MainActivity) getActivity()).toLogin();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the registration made in RxListener when the fragment is destroyed.
        RxFlowableBus.getInstance().unregister("meRefresh", flowable);
    }

    private void initView() {
        loadAd();
        RxListener();
        // Each row starts its screen with an explicit intent from the host activity.
        yijianRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), YiJianFanKuiActivity.class));
            }
        });

        shezhiRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SetUpActivity.class));
            }
        });

        orderRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), GuanYuWoMenActivity.class));
            }
        });
    }

    public void loadData() {

    }

    @Override
    public boolean onBackPressed() {
        return BackHandlerHelper.handleBackChildPress(this);
    }


    private void loadAd() {
        // The container is null before binding and after unbind, and setUserVisibleHint can call
        // this at either time.
        if (null == adRel) {
            return;
        }
        // Posting waits until the container is laid out, so getWidth reports a measured width
        // rather than 0.
        adRel.post(new Runnable() {
            @Override
            public void run() {
                Log.e("wwwwwwwwwwwww", "" + adRel.getWidth());
                SetUpUtils.showXinXiLiuAd(getActivity(), adRel.getWidth(), new SetUpUtils.XinXiLiuAdListener() {
                    @Override
                    public void onAdShow(View view, float width, float height) {
                        // The ad arrives later, possibly after the views are gone, which is why
                        // the null check runs again. Removing old children first keeps repeated
                        // loads from stacking ads.
                        if (null != adRel) {
                            adRel.removeAllViews();
                            adRel.addView(view);
                        }
                    }

                    @Override
                    public void onDisLike() {
                        // When the user dismisses the ad, the container is simply emptied.
                        if (null != adRel) {
                            adRel.removeAllViews();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void queryUserInfoSuccess(UserEntity userEntity) {

    }

    @Override
    public void queryUserInfoFail(String error) {

    }

    @Override
    public void getFuWebSuccess(WebFuEntity webFuEntity) {

    }

    @Override
    public void getFuWebFail(String error) {

    }

}
