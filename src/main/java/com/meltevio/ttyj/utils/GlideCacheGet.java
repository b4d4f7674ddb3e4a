/*
 * Rebuilds the file path where Glide's disk cache would hold the data for a URL, then decodes that
 * file directly from disk. getStorageDirectory picks the root folder and getGlide4_SafeKey hashes
 * the URL into a file name. getPath, getBitmap and getBitmap1 all join these as root +
 * "/GlideDisk/" + name.
 */
package com.meltevio.ttyj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.bumptech.glide.util.Util;
import com.meltevio.ttyj.app.MyApplication;

import java.security.MessageDigest;

public class GlideCacheGet {
    /**
     * Both roots are read once, when the class loads, so MyApplication.getContext() must already
     * return a context by then; the external root is chosen whenever external storage reports
     * MEDIA_MOUNTED.
     */
    private static String sdRootPath = Environment.getExternalStorageDirectory().getPath();
    private static String appRootPath = MyApplication.getContext().getCacheDir().getPath();

    private static String getStorageDirectory() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                sdRootPath : appRootPath;
    }

    /**
     * Feeds the empty signature's key bytes and then the GlideUrl's key bytes into one SHA-256
     * digest, and hex-encodes the result; any exception makes it return null.
     */
    private static String getGlide4_SafeKey(String url) {
        try {
            MessageDigest messageDigest =
                    MessageDigest.getInstance("SHA-256");

            EmptySignature.obtain().updateDiskCacheKey(messageDigest);
            new GlideUrl(url).updateDiskCacheKey(messageDigest);
            String safeKey = Util.sha256BytesToHex(messageDigest.digest());
            DataCacheKey dataKey = new DataCacheKey(new GlideUrl(url), EmptySignature.obtain());
          Log.i("fffffffffffffffff",url+"======"+safeKey);
            // The ".0" suffix matches the file name DiskLruCache gives the first value of an
            // entry.
            return safeKey+".0";
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getBitmap(Context context, String url ) {
        String mFilePath = getStorageDirectory() +"/GlideDisk/"+ getGlide4_SafeKey(url);
        Log.e("zzzzzzzzzzzzzz1",""+mFilePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 2 keeps every second pixel in each direction, so a 1000x800 file comes back
        // as 500x400; decodeFile returns null when the file is absent or cannot be decoded.
        options.inSampleSize = 2;
        Bitmap mBitmap = BitmapFactory.decodeFile(mFilePath, options);
        return mBitmap;
    }
    public static Bitmap getBitmap1(Context context, String url ) {
        String mFilePath = getStorageDirectory() +"/GlideDisk/"+ getGlide4_SafeKey(url);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap mBitmap = BitmapFactory.decodeFile(mFilePath, options);
        return mBitmap;
    }
    public static String getPath(String url ) {
        String mFilePath = getStorageDirectory() +"/GlideDisk/"+ getGlide4_SafeKey(url);
        return mFilePath;
    }
}
