/*
 * A material BottomSheetDialog whose window spans the full width and, whenever the default display
 * reports a non-zero height, the full height of the screen too.
 */
package com.meltevio.ttyj.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class MyBottomSheetDialog extends BottomSheetDialog {

    public MyBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public MyBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected MyBottomSheetDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after super.onCreate, so this is the last window layout applied during creation.
        super.onCreate(savedInstanceState);
        //获取屏幕高度
        int sheetHight = getScreenHeight(getContext());
        //屏幕高度不为0时，弹出窗口高度充满
        if (sheetHight != 0) {
            // A display height of 0 skips this line, and that 0 is then passed on as the window
            // height in pixels.
            sheetHight = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        //设置弹出窗口宽高
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, sheetHight);
    }

    /**
     * Returns the height in pixels that the default display reports through getSize; the context
     * must supply the window service.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        wm.getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

}
