/*
 * Wraps a Glide RequestManager created from the constructor's context and offers load helpers.
 * Each helper builds RequestOptions (error image, placeholder, disk caching, crop or rounding
 * transform) and sends a URL, resource id, Uri or File into an ImageView or a custom target.
 * loadNoCropPhoto shows GIFs in a PhotoView and other images in a SubsamplingScaleImageView,
 * computing the start scale from the screen size. The rounded loads use
 * GlideRoundTransformCenterCrop, drawableToBitmap backs the bitmap callbacks, and compressPic
 * writes shrunken JPEGs into CACHE_PATH.
 */
package com.meltevio.ttyj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.nanchen.compresshelper.CompressHelper;
import com.meltevio.ttyj.R;
import com.meltevio.ttyj.app.MyApplication;

import java.io.File;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class ImageUtils {
    /**
     * Computed once, at class load, on external storage; compressPic writes its output here.
     */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getPath().concat("/journey/cache");


    Glide glide;
    /**
     * Requests made through this manager follow the lifecycle of the context passed to the
     * constructor.
     */
    RequestManager requestManager;
    Context mContext;

    /**
     * Clears only Glide's memory cache, not its disk cache; Glide requires this call to run on the
     * main thread.
     */
    public void ClearCache(){
        Glide.get(mContext).clearMemory();
    }
    public ImageUtils(Context context) {

        requestManager = Glide.with(context);

        mContext = context;
    }

    /**
     * 加载原生图片，不加载任何功能
     *
     * @param resId
     * @param imageView
     */
    public void load(int resId, ImageView imageView) {

        // Empty options, so no placeholder or error image is shown.
        RequestOptions requestOptions = new RequestOptions();

        requestManager.load(resId)
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * 加载无裁剪图片
     *
     * @param url
     * @param imageView
     */

    public void loadNoCropPhoto(final String url, final PhotoView iv, final SubsamplingScaleImageView imageViewlarge, final int screenWidth, final int screenHeight) {

        //占位图
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.icon_none_img);

        // RESOURCE keeps the decoded result on disk and skipMemoryCache bypasses the memory cache,
        // so every load here is served from disk or network.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.skipMemoryCache(true);
        // The type is guessed from the URL text: only ".gif" or ".GIF" anywhere in it selects this
        // branch, so a ".Gif" URL takes the other one.
        if (url.contains(".gif")||url.contains(".GIF")){
            requestManager.load(url)
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on to the target, which then shows the
                            // error image set above.
                            Toast.makeText(mContext,"加载失败",Toast.LENGTH_SHORT).show();
                            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            iv.setImageResource(R.color.color_99dfcc);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            drawableToBitmap(resource);
                            // Only a GifDrawable makes the PhotoView visible and hides the
                            // large-image view; Glide itself puts the drawable into iv because
                            // false is returned.
                            if (resource instanceof GifDrawable){
                                iv.setVisibility(View.VISIBLE);
                                imageViewlarge.setVisibility(View.GONE);
                                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            return false;
                        }
                    })
                    .into(iv);
        }else{

            // 将RequestOptions对象作为参数传入RequestBuilder中：
            requestManager.load(url)
                    .apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Toast.makeText(mContext,"加载失败",Toast.LENGTH_SHORT).show();
                            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            iv.setImageResource(R.color.color_99dfcc);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    })
                    .into(new SimpleTarget<Drawable>() {
                              // A custom target is used so the drawable's size can be read before
                              // choosing which view shows it.
                              @Override
                              public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                                  //获取到图片的宽高，大于某个值，视为长图，否则其他图
                                  Bitmap bitmap = drawableToBitmap(resource);
                                  // The converted bitmap serves only to give these dimensions; a
                                  // BitmapDrawable yields its own bitmap without a copy.
                                  final int bw = bitmap.getWidth();
                                  final int bh = bitmap.getHeight();

                                  // A GIF served from a URL without ".gif" still arrives here as a
                                  // GifDrawable and goes to the PhotoView.
                                  if (resource instanceof GifDrawable){
                                      iv.setVisibility(View.VISIBLE);
                                      imageViewlarge.setVisibility(View.GONE);
                                      iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                      iv.setImageDrawable(resource);
                                  }else{
                                      imageViewlarge.setVisibility(View.VISIBLE);
                                      iv.setVisibility(View.GONE);
                                      // The large view is given a file URI, so the same URL is
                                      // requested again with downloadOnly to obtain the cached
                                      // source file.
                                      requestManager.load(url).downloadOnly(new SimpleTarget<File>() {
                                          @Override
                                          public void onResourceReady(File file, Transition<? super File> transition) {
                                              // width is the scale that fits the image to the
                                              // screen width, and height is the vertical space
                                              // left at that scale; if that space is under
                                              // dp2px(30), the scale fits the height instead. On a
                                              // 1080x1920 screen, a 1080x3000 image gives scale
                                              // 1.0 and space -1080, so the scale becomes
                                              // 1920/3000 = 0.64.
                                              float width=1.0f*screenWidth/bw;
                                              float height=screenHeight-bh*width;
                                              if (height< MyApplication.dp2px(30)){
                                                  width=1.0f*screenHeight/bh;
                                              }
                                              // Starts at that scale, centered on source point
                                              // (0,0), with no rotation.
                                              imageViewlarge.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(width, new PointF(0, 0), 0));

                                          }
                                      });
                                  }
                              }

                          }

                    );
        }
    }

    public void loadNoCrop(String url, ImageView imageView) {
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();
        //占位图
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.icon_none_img);

        // Neither disk nor memory cache is used, so every call fetches the URL again.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.skipMemoryCache(true);

        // 将RequestOptions对象作为参数传入RequestBuilder中：
        requestManager.load(url)
                .transition(DrawableTransitionOptions.with(factory))
                .apply(requestOptions)
                .into(imageView);

    }
    /**
     * Matches load(String) except for the lighter placeholder colour.
     */
    public void loadMessage(String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.icon_none_img);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
         requestOptions.placeholder(R.color.color_efefef);
        requestManager.load(url)
                .apply(requestOptions)
                .into(imageView);

    }
    public void load(String url, ImageView imageView) {
        //占位图
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.icon_none_img);
        // RESOURCE stores the decoded, sized image on disk, so repeat loads at the same size skip
        // decoding.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
         requestOptions.placeholder(R.color.color_99dfcc);
        requestManager.load(url)
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * 加载圆角图片
     *
     * @param url
     * @param imageView
     */
    public void loadCorners(String url, ImageView imageView, int rtl, int rtr, int rbb, int rbl) {

        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();
        //占位图
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.icon_none_img);

        // Radii are dp values for top-left, top-right, bottom-right and bottom-left; with no disk
        // strategy set, Glide's default caching applies.
        requestOptions.transform(new GlideRoundTransformCenterCrop(rtl, rtr, rbb, rbl));
        // 将RequestOptions对象作为参数传入RequestBuilder中：
        requestManager.load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.with(factory))
                .into(imageView);

    }

    /**
     * 加载裁剪圆图片
     * 当空间大小规定后，多余的部分会进行裁剪
     *
     * @param url
     * @param imageView
     */
    public void loadRound(String url, ImageView imageView, int radius) {

        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build(); //占位图
        RequestOptions requestOptions = new RequestOptions();
        // All four corners get the same dp radius; because equals compares radii, repeat calls
        // with one radius share cache entries.
        requestOptions.transform(new GlideRoundTransformCenterCrop(radius, radius, radius, radius));
        requestOptions.error(R.mipmap.icon_none_img);
        requestOptions.placeholder(R.color.color_99dfcc);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // 将RequestOptions对象作为参数传入RequestBuilder中：
        requestManager.load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.with(factory))
                .into(imageView);

    }

    /**
     * 加载裁剪圆图片
     * 当空间大小规定后，多余的部分会进行裁剪
     *
     * @param resId
     * @param imageView
     */
    public void loadRound(int resId, ImageView imageView, int radius) {

        //占位图
        RequestOptions requestOptions = new RequestOptions();
        // Same transform as the URL variant, but with no crossfade and with default disk caching.
        requestOptions.transform(new GlideRoundTransformCenterCrop(radius, radius, radius, radius));
        requestOptions.error(R.mipmap.icon_none_img);
        requestOptions.placeholder(R.color.color_99dfcc);

        // 将RequestOptions对象作为参数传入RequestBuilder中：
        requestManager.load(resId)
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadCircle(int resId, ImageView imageView) {

        //占位图
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.placeholder(R.mipmap.iv_head);
        requestOptions.error(R.mipmap.iv_head);
        // CircleCrop crops to a centered circle; iv_head serves as both placeholder and error
        // image.
        requestOptions.transform(new CircleCrop());
        requestManager.load(resId)
                .apply(requestOptions)
                .into(imageView);

    }


    public void loadHead(String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();

        requestOptions.error(R.mipmap.iv_head);
        requestOptions.transform(new CircleCrop());
        // A new timestamp signature on each call changes the cache key, so cached copies never
        // match and the URL is fetched fresh every time.
        requestManager.load(url)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .apply(requestOptions)
                .into(imageView);

    }

    public void loadCircle(String url, ImageView imageView) {
        //占位图
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.iv_head);
        // Unlike loadCircle(int), no placeholder is set, and default disk caching applies.
        requestOptions.transform(new CircleCrop());
        requestManager.load(url)
                .apply(requestOptions)
                .into(imageView);


    }

    public void loadCircle(Uri uri, ImageView imageView) {
        //占位图
        RequestOptions requestOptions = new RequestOptions();
        // Uri sources get neither an error image nor a placeholder.
        requestOptions.transform(new CircleCrop());
        requestManager.load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    public void loadCircle(File file, ImageView imageView) {
        //占位图
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.iv_head);
        requestOptions.transform(new CircleCrop());
        requestManager.load(file)
                .apply(requestOptions)
                .into(imageView);


    }

    /**
     * 加载文件图片
     *
     * @param file
     * @param imageView
     */
    public void load(File file, ImageView imageView) {

        RequestOptions requestOptions = new RequestOptions();
        // File loads get an error image but no placeholder or transform.
        requestOptions.error(R.mipmap.icon_none_img);

        requestManager.load(file)
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * 加载带颜色滤镜的图片
     *
     * @param url
     * @param imageView
     * @param Blursize
     */

    public void colorFilterLoad(String url, ImageView imageView, int Blursize) {

        // Blursize reaches ColorFilterTransformation as its colour argument, an ARGB int drawn
        // over the image.
        requestManager.load(url)
                .apply(new RequestOptions().transform(new ColorFilterTransformation(Blursize)))
                .into(imageView);

    }


    /**
     * 图片压缩
     *
     * @param path
     */
    public File compressPic(String path) {
        File file = new File(path);
        // The millisecond timestamp gives each call its own name, so two calls in the same
        // millisecond would share one.
        String imageName = "road".concat("_" + System.currentTimeMillis());
        return new CompressHelper.Builder(mContext)
                .setMaxWidth(720f)  // 最大宽度720
                .setMaxHeight(960f) // 最大高度960
                .setQuality(80)    // 压缩质量
                .setFileName(imageName) // 设置你需要修改的文件名
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩格式
                .setDestinationDirectoryPath(CACHE_PATH)
                .build()
                .compressToFile(file);
    }


    /**
     * Drawable转Bitmap
     *
     * @param drawable
     * @return
     */
    public Bitmap drawableToBitmap(Drawable drawable) {

        // Returns the drawable's own bitmap, not a copy, so recycling it would also break the
        // drawable.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, are drawn into
        // 1x1 so that createBitmap never gets a zero or negative dimension.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // 单个像素
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the canvas, or the drawable paints at whatever bounds it had before.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;

    }



    public void loadTabCall(String url, ImageView iv, final TabCall tabCallout) {
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();
        //占位图
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.error(R.mipmap.iv_head);
        requestOptions.transform(new CircleCrop());
        requestManager.load(url)
                .transition(DrawableTransitionOptions.with(factory))
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true marks the failure as handled, so Glide skips the target
                        // and iv_head is not shown; the caller reacts through tabCallFail.
                        tabCallout.tabCallFail();
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        // False lets Glide set the circle-cropped drawable into iv with the
                        // crossfade.
                        return false;
                    }
                })
                .into(iv);

    }

    public void loadTab(String url, ImageView iv) {

        //占位图
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.iv_head);

        // If the first request fails, Glide starts the error request for the same URL, and iv_head
        // appears only if that one fails too.
        requestManager.load(url)
                .error(Glide.with(iv).load(url).apply(requestOptions))
                .into(iv);
    }

    public interface TabCall {
        public void tabCallSuccess();

        public void tabCallFail();
    }

    public interface BitmapCall {
        public void bitmapCall(Bitmap bitmap);

    }

    /**
     * Loads at the source's original size, since SimpleTarget's no-argument constructor requests
     * SIZE_ORIGINAL, and converts the result with drawableToBitmap; only onResourceReady is
     * overridden, so nothing reaches bitmapCall on failure.
     */
    public void getBitmap(String url, final BitmapCall bitmapCall) {

        requestManager.load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap bitmap = drawableToBitmap(resource);
                // Runs on the main thread, where Glide delivers target callbacks.
                bitmapCall.bitmapCall(bitmap);
            }
        });

    }
}
