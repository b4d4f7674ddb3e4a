/*
 * Holds the base URLs as public static non-final fields, and getBaseHost returns BASE_HOST's
 * current value.
 */
package com.meltevio.ttyj.net;

public class Api {
    public static String H5_ADDRESS  = "http://h5.example:8000/";
    public static String BASE_HOST  = "https://api.example/dj/";
    public static String getBaseHost() {
        return BASE_HOST;
    }
}
