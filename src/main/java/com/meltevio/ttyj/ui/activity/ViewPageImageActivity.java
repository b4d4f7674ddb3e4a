/*
 * Full-screen image browser: launch packs an array of image URLs, a start index and a caption into
 * the Intent, and initDate reads them back to fill a pager whose ViewPagerAdapter inflates one
 * zoomable page per URL. A vertical swipe on the SwipeBackLayout fades the background while the
 * content is dragged. A "current / total" counter follows the selected page when there is more
 * than one image. Opening and closing both use the same fade animations.
 */
package com.meltevio.ttyj.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;
import com.meltevio.ttyj.base.BaseActivity;
import com.meltevio.ttyj.utils.ImageUtils;
import com.meltevio.ttyj.widget.swip.HackyViewPager;
import com.meltevio.ttyj.widget.swip.SwipeBackLayout;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class ViewPageImageActivity extends BaseActivity {

    private String[] imageUrls;
    private RelativeLayout mRlImagebrowse;
    private HackyViewPager mViewPager;
    private TextView mPageText;
    private TextView mPageWenZi;
    private LayoutInflater mLayoutInflater;
    private int selectedIndex;
    private SwipeBackLayout mSwipeLayout;
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_page_image);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    /**
     * initDate reads the extras back under the same keys "urls", "selectedIndex" and "text", so
     * the keys must change together.
     */
    public static void launch(Activity activity, String[] urls, int selectedIndex, String text) {
        Intent intent = new Intent(activity, ViewPageImageActivity.class);
        intent.putExtra("urls", urls);
        intent.putExtra("selectedIndex", selectedIndex);
        intent.putExtra("text", text);
        activity.startActivity(intent);
        // Placed after startActivity so the fade replaces the default transition for this launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static void launch(Activity activity, String url, int selectedIndex, String text) {
        // Wraps the single URL in a one-element array, so the pager has one page, index 0 is the
        // only valid page, and no counter is shown.
        launch(activity, new String[]{url}, selectedIndex, text);
    }

    protected void initView() {
        mRlImagebrowse = findViewById(R.id.rl_imagebrowse);
        mSwipeLayout = findViewById(R.id.swipe_layout);
        mViewPager = findViewById(R.id.view_pager);
        mPageText = findViewById(R.id.page_text);
        mPageWenZi = findViewById(R.id.page_wenzi);
        // initDate runs right after the view lookups because it uses all of these views.
        initDate();

    }




    protected void initDate() {

        // Starts fully opaque; the swipe listener below lowers this alpha as the content is
        // dragged.
        mRlImagebrowse.getBackground().setAlpha(255);
        mSwipeLayout.setDragDirectMode(SwipeBackLayout.DragDirectMode.VERTICAL);
        mSwipeLayout.setOnSwipeBackListener(new SwipeBackLayout.SwipeBackListener() {
            @Override
            public void onViewPositionChanged(float fractionAnchor, float fractionScreen) {
                // fractionAnchor is the drag progress: at 0 the alpha stays 255, at 0.5
                // ceil(127.5) = 128 gives alpha 127, and at 1 it reaches 0.
                mRlImagebrowse.getBackground().setAlpha(255 - (int) Math.ceil(fractionAnchor * 255));
            }
        });

        // Without extras, or without a URL array, no adapter is set and the caption and counter
        // keep their layout defaults.
        if (getIntent().getExtras() == null) {
            return;
        }

        imageUrls = getIntent().getExtras().getStringArray("urls");
        selectedIndex = getIntent().getExtras().getInt("selectedIndex");
        text = getIntent().getExtras().getString("text");

        if (imageUrls == null) {
            return;
        }
        mPageWenZi.setText(text);
        mViewPager.setAdapter(new ViewPagerAdapter(imageUrls));
        // Called after setAdapter so the pager already has pages to select from.
        mViewPager.setCurrentItem(selectedIndex);
        // The counter is written only for two or more images: selectedIndex 2 with 5 URLs reads "3
        // / 5", and onPageSelected keeps it current with the same one-based formula.
        if (imageUrls.length > 1) {
            mPageText.setText((selectedIndex + 1) + " / " + imageUrls.length);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mPageText.setText((position + 1) + " / " + imageUrls.length);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so closing fades out the same way launch fades in.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Builds each page on demand; the inflated layout is the key object, which isViewFromObject
     * checks by identity and destroyItem removes from the container.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private String[] imageUrls;

        private ViewPagerAdapter(String[] imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container further down, because
            // PagerAdapter expects instantiateItem to attach its own view.
            RelativeLayout layout = (RelativeLayout) mLayoutInflater.inflate(R.layout.vp_photo_album, null);
            PhotoView imageView = layout.findViewById(R.id.iv_image);
            SubsamplingScaleImageView imageViewLarge = layout.findViewById(R.id.iv_image_large);
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
            imageViewLarge.setMinScale(1);
            imageViewLarge.setMaxScale(20);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            // The height adds the status bar height to the display height; both the PhotoView and
            // the SubsamplingScaleImageView are handed to loadNoCropPhoto with these bounds.
            int height = dm.heightPixels + CommonUtil.getStatusBarHeight(ViewPageImageActivity.this);
            new ImageUtils(MyApplication.getContext()).loadNoCropPhoto(imageUrls[position], imageView, imageViewLarge , width, height);
            imageView.enable();
            imageViewLarge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            container.addView(layout);
            return layout;
        }

        @Override
        public int getCount() {
            // A Java array length is never negative, so this always equals imageUrls.length; an
            // empty array gives a pager with no pages.
            return imageUrls.length > 0 ? imageUrls.length : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
