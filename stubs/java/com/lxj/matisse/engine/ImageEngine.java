// Stand-in for the Matisse picker library (com.lxj.matisse): only the members this app calls.
package com.lxj.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Loads a picture into an ImageView for the picker. */
public interface ImageEngine {

    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
