package com.meltevio.ttyj.widget;

/**
 * Empty checks for form input and picker results.
 */
public class TextUtil {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
