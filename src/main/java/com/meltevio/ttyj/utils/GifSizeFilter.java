/*
 * Filters files for the picker by returning null to accept a file or a message to reject it. Only
 * GIFs are checked: a file counts as a GIF by its MIME type or, when that is null, by a .gif
 * ending. A GIF must meet the minimum pixel size read from its header and stay under the byte
 * limit.
 */
package com.meltevio.ttyj.utils;

import android.graphics.BitmapFactory;

import com.lxj.matisse.filter.Filter;

import java.io.File;

/**
 * Refuses GIFs smaller than minWidth × minHeight pixels or larger than maxSize bytes. Other
 * pictures always pass.
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public String filter(String path, String mimeType) {
        boolean gif = "image/gif".equals(mimeType) || (mimeType == null && path.toLowerCase().endsWith(".gif"));
        if (!gif) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without loading any pixels. A file
        // that cannot be decoded reports -1, so it fails any minimum of zero or more.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight
                || new File(path).length() > mMaxSize) {
            // The limit is shown in whole megabytes by integer division: 5,242,880 bytes prints as
            // 5M.
            return "GIF图片需不小于" + mMinWidth + "×" + mMinHeight + "像素，且不超过"
                    + (mMaxSize / 1024 / 1024) + "M";
        }
        return null;
    }
}
