// Stand-in for the Matisse picker library (com.lxj.matisse): only the members this app calls.
package com.lxj.matisse;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.lxj.matisse.engine.ImageEngine;
import com.lxj.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Options of one pick, ending in forResult. The system picker is used, so theme, countable,
 * orientation, thumbnail scale and image engine (which only style a picker of its own) have no
 * effect; the filters and the maximum count are applied to the result by Matisse.
 */
public final class SelectionCreator {

    private final Activity mActivity;
    private final Set<MimeType> mMimeTypes;
    final List<Filter> mFilters = new ArrayList<>();
    int mMaxSelectable = 1;
    private boolean mCapture;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        mActivity = activity;
        mMimeTypes = mimeTypes;
    }

    public SelectionCreator theme(int themeId) {
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mMaxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        mFilters.add(filter);
        return this;
    }

    /** Also offers the camera (a photo) next to the file picker. */
    public SelectionCreator capture(boolean enable) {
        mCapture = enable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /** Opens the system picker; the answer arrives in onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        boolean imagesOnly = true;
        for (MimeType type : mMimeTypes) {
            if (!type.getMimeTypeName().startsWith("image/")) {
                imagesOnly = false;
            }
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(imagesOnly ? "image/*" : "*/*");
        if (mMaxSelectable > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent intent = pick;
        if (mCapture) {
            intent = Intent.createChooser(pick, null);
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        Matisse.sPending = this;
        mActivity.startActivityForResult(intent, requestCode);
    }
}
