// Stand-in for the CompressHelper library (com.nanchen.compresshelper): only the members this app calls.
package com.nanchen.compresshelper;

public class StringUtil {

    /** True for null, "" and text made only of spaces. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
