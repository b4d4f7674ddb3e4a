/*
 * Shows the home screen as swipeable theme pages with a tab strip above them. When the view is
 * created, it asks HomePresenter for the theme types. The presenter answers through
 * getTypesSuccess, which on code 200 builds one HomeItemFragment per theme, installs them in the
 * ViewPager and then builds the MagicIndicator tabs from the same title list. The title list is
 * shared state: setFragments fills it and the navigator adapter reads its count and labels, so the
 * two must be rebuilt together.
 */
package com.meltevio.ttyj.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseMvpFragment;
import com.meltevio.ttyj.listener.FragmentBackHandler;
import com.meltevio.ttyj.model.BannerEntity;
import com.meltevio.ttyj.model.UserEntity;
import com.meltevio.ttyj.model.home.HomeGoodInfoBean;
import com.meltevio.ttyj.model.home.HomeTypesBean;
import com.meltevio.ttyj.ui.base.CommPagerAdapter;
import com.meltevio.ttyj.ui.fragment.home.HomeItemFragment;
import com.meltevio.ttyj.ui.presenter.HomePresenter;
import com.meltevio.ttyj.ui.view.HomeView;
import com.meltevio.ttyj.utils.BackHandlerHelper;
import com.meltevio.ttyj.utils.SpStorage;
import com.meltevio.ttyj.utils.ToastUtil;
import com.meltevio.ttyj.widget.MyClipPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeView, FragmentBackHandler {
    View rootView;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    /**
     * Titles are kept in the same order as fragments, so position i here is page i in the pager.
     */
    List<String> tabEntities = new ArrayList<>();

    LinePagerIndicator indicator;
    MyClipPagerTitleView simplePagerTitleView;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation and returned again, but onViewCreated
        // still runs each time and reloads the types.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        loadData();

    }

    /**
     * The request result comes back asynchronously through getTypesSuccess or getTypesFail.
     */
    public void loadData() {
        Log.e("ssssssssssssssssss", "" + SpStorage.getUserInfo().getResult().getId());
        mvpPresenter.getHomeTypes();
    }

    public void setFragments(HomeTypesBean typesBean) {

        // Clearing both lists first makes a repeated response replace the tabs instead of adding a
        // second set.
        tabEntities.clear();
        fragments.clear();

        for (int i = 0; i < typesBean.getResult().size(); i++) {
            tabEntities.add("" + typesBean.getResult().get(i).getThemeName());

            HomeItemFragment homeItemFragment = new HomeItemFragment();
            Bundle bundle = new Bundle();
            // Each page gets its position and its theme id; with two themes, the pages receive
            // index 0 and 1, each with its own theme id.
            bundle.putInt("index", i);
            bundle.putInt("id",typesBean.getResult().get(i).getThemeId());
            homeItemFragment.setArguments(bundle);
            fragments.add(homeItemFragment);

        }

        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        CommPagerAdapter pagerAdapter = new CommPagerAdapter(
                getChildFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);

        initMagicIndicator();
    }


    private void initMagicIndicator() {

        magicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        // With adjust mode off, titles keep their own widths and the strip can scroll instead of
        // being stretched to fill the width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return tabEntities == null ? 0 : tabEntities.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A new title view is created for each tab; the field only keeps the last one
                // built.
                simplePagerTitleView = new MyClipPagerTitleView(context);
                simplePagerTitleView.setText(tabEntities.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setMinScale(0.8f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#797979"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                //设置粗体
                simplePagerTitleView.setBoldChange(true);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; moves of the pager reach the strip
                        // through the ViewPagerHelper binding below.
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                indicator = new LinePagerIndicator(context);
                // The line is drawn in a fully transparent color, so its 3dp by 14dp size is set
                // but nothing shows.
                indicator.setColors(Color.parseColor("#00000000"));
                indicator.setLineHeight(MyApplication.dp2px(3));
                indicator.setRoundRadius(50);

                indicator.setLineWidth(MyApplication.dp2px(14));
                // MODE_EXACTLY keeps the line at the fixed 14dp width rather than following the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // The binding forwards page scroll and selection events to the indicator, so the
        // highlighted tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }


    @Override
    public void getTypesSuccess(HomeTypesBean homeTypesBean) {
        // Any code other than 200 leaves the current pages as they are and shows the server
        // message in a short toast.
        if (homeTypesBean.getCode() == 200) {
            setFragments(homeTypesBean);
        } else {
            ToastUtil.showShort("" + homeTypesBean.getMessage());
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }


    @Override
    public boolean onBackPressed() {
        // Back presses are offered to child fragments through BackHandlerHelper, and its result is
        // returned unchanged.
        return BackHandlerHelper.handleBackChildPress(this);
    }

    @Override
    public void queryUserInfoSuccess(UserEntity userEntity) {

    }

    @Override
    public void queryUserInfoFail(String error) {

    }




    /**
     * A failed request is ignored here, so the previous pages, if any, stay in place.
     */
    @Override
    public void getTypesFail(String error) {

    }

    @Override
    public void getBannerListSuccess(BannerEntity bannerEntity) {

    }

    @Override
    public void getBannerListFail(String error) {

    }

    @Override
    public void getGoodInfoSuccess(HomeGoodInfoBean homeGoodInfoBean) {

    }

    @Override
    public void getGoodInfoFail(String error) {

    }
}
