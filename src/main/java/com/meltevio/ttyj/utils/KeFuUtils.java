/*
 * Two static methods taking a Context; neither passes its arguments anywhere or returns a value.
 */
package com.meltevio.ttyj.utils;

import android.content.Context;

import java.util.HashMap;

public class KeFuUtils {
    public static void goToKeFu(Context context) {
        new HashMap<>();
    }
    public static void goToKeFuMall(Context context,String target_name) {
    }
}
