/*
 * Glide transformation that first center-crops an image to the requested size, then paints it with
 * a separate radius on each corner. The constructor converts four dp radii to pixels, and
 * transform passes the CenterCrop output to roundCrop. roundCrop draws the image four times
 * through a bitmap shader, each pass clipped to one quadrant and using that corner's radius.
 * equals, hashCode and updateDiskCacheKey all read the radii, so only instances with equal radii
 * share cache entries.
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
import java.util.Arrays;

public class GlideRoundTransformCenterCrop extends CenterCrop{
    private static final String ID = "com.GlideRoundTransformCenterCrop.1";
    /**
     * CHARSET is inherited from Glide's Key interface, which CenterCrop implements.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int VERSION = 1;

    /**
     * Pixel radii stored as x,y pairs, two entries per corner.
     */
    private float[] radii; //左上，右上，右下，左下的顺序



    public GlideRoundTransformCenterCrop(int rtl,int rtr,int rbb,int rbl) {
        super();
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Each dp value is multiplied by screen density and stored twice, as its corner's x and y
        // radius; at density 3, rtl=4 gives 12 px in entries 0 and 1.
        radii = new float[]{rtl*density,rtl*density,rtr*density,rtr*density,rbb*density,rbb*density,rbl*density,rbl*density} ;
    }



    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
       return  roundCrop(pool, super.transform(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {return null;}

        // Reuses a pooled ARGB_8888 bitmap of the cropped size when the pool has one, otherwise
        // allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints source pixels at the same coordinates, so each round rect shows the
        // image itself rather than a flat colour.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());

        canvas.save();
        // Integer halves split the canvas into quadrants; for width 101 the left quadrants end at
        // x=50, where the right ones begin, leaving no gap and no overlap.
        canvas.clipRect(0,0,canvas.getWidth()/2,canvas.getHeight()/2);
        // Only this quadrant's part of the round rect survives the clip, so radii[0] and radii[1]
        // alone shape the top-left corner.
        canvas.drawRoundRect(rect, radii[0],radii[1], paint);
        canvas.restore();

        canvas.save();
        canvas.clipRect(canvas.getWidth()/2,0,canvas.getWidth(),canvas.getHeight()/2);
        canvas.drawRoundRect(rect, radii[2],radii[3], paint);
        canvas.restore();

        canvas.save();
        canvas.clipRect(canvas.getWidth()/2,canvas.getHeight()/2,canvas.getWidth(),canvas.getHeight());
        canvas.drawRoundRect(rect, radii[4],radii[5], paint);
        canvas.restore();

        canvas.save();
        canvas.clipRect(0,canvas.getHeight()/2,canvas.getWidth()/2,canvas.getHeight());
        canvas.drawRoundRect(rect, radii[6],radii[7], paint);
        canvas.restore();

        return result;
    }

    /**
     * Equality, hash and disk key depend on the radii, so Glide's caches keep each rounding apart.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransformCenterCrop && Arrays.equals(((GlideRoundTransformCenterCrop) o).radii, radii);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(ID.hashCode(), Arrays.hashCode(radii));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Each float takes four bytes, so the eight radii add 32 big-endian bytes after the ID.
        ByteBuffer radiiBytes = ByteBuffer.allocate(radii.length * 4);
        for (float r : radii) {
            radiiBytes.putFloat(r);
        }
        messageDigest.update(radiiBytes.array());
    }
}
