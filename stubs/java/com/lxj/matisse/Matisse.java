// Stand-in for the Matisse picker library (com.lxj.matisse): only the members this app calls.
package com.lxj.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lxj.matisse.filter.Filter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Picks pictures through the system picker (and optionally the camera). The results are turned
 * into file paths: content from a provider is copied into the cache directory.
 */
public final class Matisse {

    private static Context sAppContext;
    /** Options of the last pick, applied to its result. */
    static SelectionCreator sPending;

    private static Intent sLastCaptureIntent;
    private static String sLastCapturePath;

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        sAppContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(mActivity, mimeTypes);
    }

    /** Paths of the picked files that pass the filters (at most maxSelectable of them). */
    public static List<String> obtainSelectPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null || sAppContext == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = sPending != null ? sPending.mMaxSelectable : Integer.MAX_VALUE;
        for (int i = 0; i < uris.size() && paths.size() < max; i++) {
            Uri uri = uris.get(i);
            String mimeType = mimeTypeOf(uri);
            String path = toFile(uri, mimeType, i);
            if (path == null) {
                continue;
            }
            String refusal = null;
            if (sPending != null) {
                for (Filter filter : sPending.mFilters) {
                    refusal = filter.filter(path, mimeType);
                    if (refusal != null) {
                        break;
                    }
                }
            }
            if (refusal != null) {
                Toast.makeText(sAppContext, refusal, Toast.LENGTH_SHORT).show();
                continue;
            }
            paths.add(path);
        }
        return paths;
    }

    /**
     * Path of the photo taken with the camera, or null when the result is not a camera photo.
     * Without an output file the camera hands back a small bitmap, which is saved as a JPEG.
     */
    public static String obtainCaptureImageResult(Intent data) {
        if (data == null || data.getData() != null || sAppContext == null) {
            return null;
        }
        if (data == sLastCaptureIntent) {
            return sLastCapturePath;
        }
        Bitmap bitmap = data.getParcelableExtra("data");
        if (bitmap == null) {
            return null;
        }
        File out = new File(cacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            return null;
        }
        sLastCaptureIntent = data;
        sLastCapturePath = out.getAbsolutePath();
        return sLastCapturePath;
    }

    /** Always null: only the still-photo camera is offered, so no video is ever captured. */
    public static String obtainCaptureVideoResult(Intent data) {
        return null;
    }

    private static String mimeTypeOf(Uri uri) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = sAppContext.getContentResolver().getType(uri);
        }
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (!TextUtils.isEmpty(ext)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            }
        }
        return type;
    }

    /** A local path for the uri: file uris as they are, anything else copied into the cache. */
    private static String toFile(Uri uri, String mimeType, int index) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        String ext = mimeType != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) : null;
        File out = new File(cacheDir(), "pick_" + System.currentTimeMillis() + "_" + index
                + (ext != null ? "." + ext : ""));
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
        } catch (IOException | SecurityException e) {
            out.delete();
            return null;
        }
        return out.getAbsolutePath();
    }

    private static void copy(InputStream in, File out) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
    }

    private static File cacheDir() {
        File dir = new File(sAppContext.getCacheDir(), "matisse");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
