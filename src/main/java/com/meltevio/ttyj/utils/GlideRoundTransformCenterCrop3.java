/*
 * Glide transformation that center-crops an image, then draws it with one rounded radius on all
 * four corners. The constructor turns a dp value into pixels, and transform passes the CenterCrop
 * output to roundCrop. Equality, hash and disk key all depend on that pixel radius, so results
 * with different rounding are cached apart.
 */
package com.meltevio.ttyj.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundTransformCenterCrop3 extends CenterCrop{
    private static final String ID = "com.GlideRoundTransformCenterCrop3.1";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int VERSION = 1;

    private float radius = 0;



    public GlideRoundTransformCenterCrop3(int rtl) {
        super();
        float density = Resources.getSystem().getDisplayMetrics().density;
        // At density 2.75, rtl=8 becomes 22 px.
        radius = rtl*density;
    }



    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
       return  roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {return null;}

        // Reuses a pooled ARGB_8888 bitmap of the cropped size when the pool has one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());

        // One round rect covers the whole bitmap; pixels outside its curved corners are not drawn.
        canvas.drawRoundRect(rect, radius,radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransformCenterCrop3 && ((GlideRoundTransformCenterCrop3) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Appends the radius as four big-endian bytes after the ID bytes.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
