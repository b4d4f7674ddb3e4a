/*
 * Downloads an image URL through Glide's download-only pipeline on a background thread. Back on
 * the main thread, it logs the local path of the cached file.
 */
package com.meltevio.ttyj.utils;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ShareTask extends AsyncTask<String, Void, File> {

    private ImageView imageView;
    RequestManager requestManager;
    public ShareTask(RequestManager request,ImageView imageView) {
        this.imageView = imageView;
        this.requestManager=request;
    }

    /**
     * In the background, get the local cached File from Glide.
     * 从Glide获取网络图片
     */
    @Override
    protected File doInBackground(String... params) {
        // Only the first argument is read, and it is read outside the try, so execute must be
        // given at least one URL.
        final String imageURL = params[0];

        try {

            // SIZE_ORIGINAL keeps the full-size image rather than a resized copy.
            final FutureTarget<File> future = requestManager.downloadOnly()
                    .load(imageURL)
                    .apply(new RequestOptions())
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            // get() blocks until the download finishes, which is acceptable because doInBackground
            // runs off the main thread.
            return future.get();

        } catch (Exception ex) {
            Log.w("SHARE", "Sharing " + imageURL + " failed", ex);
            // Any failure yields null, which onPostExecute skips.
            return null;
        }
    }

    /**
     * Once we have the File, get its path and log it.
     * 获取图片File,输出其Path
     */
    @Override
    protected void onPostExecute(File result) {
        if (result == null) {
            return;
        }
        String path=result.getPath();
        Log.i("pppppppppppppath",""+path);
    }

}
