// Stand-in for the UMeng common SDK (com.umeng.commonsdk): only the members this app calls.
package com.umeng.commonsdk;

import android.content.Context;

/**
 * Initialises UMeng. Offline it only records that init has run.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sInit;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sInit = true;
    }
}
