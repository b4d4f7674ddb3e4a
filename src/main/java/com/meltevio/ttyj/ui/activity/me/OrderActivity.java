/*
 * Shows four OrderFragment pages in a ViewPager under a MagicIndicator tab strip, opening on the
 * page named by the "index" extra. initView posts setFragments with a 10 ms delay, so pages and
 * tabs are built after onCreate returns. setFragments creates one fragment per title and passes
 * its position as "intentType". It then wires up the indicator and jumps to the start page. The
 * navigator adapter reads clubTitles for its count and labels, so the list must be filled before
 * initMagicIndicator runs.
 */
package com.meltevio.ttyj.ui.activity.me;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseMvpActivity;
import com.meltevio.ttyj.ui.base.CommPagerAdapter;
import com.meltevio.ttyj.ui.fragment.me.OrderFragment;
import com.meltevio.ttyj.ui.presenter.NullPresenter;
import com.meltevio.ttyj.ui.view.NullView;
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

public class OrderActivity extends BaseMvpActivity<NullPresenter> implements NullView {

    @BindView(R.id.iv_back)
    ImageView backBt;


    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Page fragments in tab order; the fragment at position i receives intentType i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CommPagerAdapter pagerAdapter;

    MyClipPagerTitleView simplePagerTitleView ;
    LinePagerIndicator indicator;
    List<String> clubTitles = new ArrayList<>();

    /**
     * Start page from the launching intent, 0 by default; it is read in onCreate, before the
     * delayed setFragments uses it.
     */
    int index = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        index = getIntent().getIntExtra("index", 0);
        initView();
    }

    @Override
    protected NullPresenter createPresenter() {
        return new NullPresenter(this);
    }

    private void initView() {
        title.setText("我的订单");
        loadData();
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFragments();
            }
        }, 10);
    }

    private void setFragments() {
        // Both lists are cleared first, so a repeated call rebuilds them instead of appending, and
        // the four pages stay matched to the four titles.
        fragments.clear();
        clubTitles.clear();
        clubTitles.add("全部");
        clubTitles.add("待支付");
        clubTitles.add("已付款");
        clubTitles.add("已过期");
        for (int i = 0; i < clubTitles.size(); i++){
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("intentType", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        pagerAdapter = new CommPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all four fragments alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        initMagicIndicator();
        // false skips the scroll animation, and ViewPager clamps an index outside 0 to 3 to the
        // nearest page.
        viewPager.setCurrentItem(index, false);
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the width instead of making the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return clubTitles == null ? 0 : clubTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The field is overwritten for each tab, so once the tabs are built it refers only
                // to the last one created.
                simplePagerTitleView = new MyClipPagerTitleView(context);
                simplePagerTitleView.setText(clubTitles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setMinScale(0.95f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#FEE566"));
                // A line height of 3 dp, converted to pixels by MyApplication.dp2px.
                indicator.setLineHeight(MyApplication.dp2px(3));
                indicator.setRoundRadius(10);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Passes the ViewPager's scroll and page-change events to the indicator, which keeps the
        // selected tab and the shown page in step.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void loadData() {

    }
    
}
