/*
 * Test helper that saves a screenshot. The activity's window is drawn onto a bitmap of the same
 * size, a dialog that is showing is drawn centred over a dark wash, and the PNG goes under
 * screenshots in the directory named by the app.buildDir property, or target.
 */
package com.meltevio.ttyj;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws an activity, and the dialog over it if one shows, into a PNG under target/screenshots. */
public final class Screens {
    private Screens() {
    }

    public static File save(Activity activity, Dialog dialog, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The size comes from the decor view, so the activity must be laid out first. A width or
        // height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // A black wash at alpha 100 of 255 dims the activity before the dialog is drawn over
            // it.
            canvas.drawColor(Color.argb(100, 0, 0, 0));
            canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File png = new File(System.getProperty("app.buildDir", "target"), "screenshots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
