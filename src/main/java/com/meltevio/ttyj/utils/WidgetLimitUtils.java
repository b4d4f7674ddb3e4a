package com.meltevio.ttyj.utils;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an HTML fragment from the server (agreements, notices) in a WebView, with images scaled
 * down to the view's width.
 */
public class WidgetLimitUtils {

    public static void showInfo(Context context, WebView webView, String html) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Links open inside the same view instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadDataWithBaseURL(null, getHtmlData(html), "text/html", "utf-8", null);
    }

    /**
     * Wraps the fragment in a page whose viewport is the device width and whose images never
     * exceed it.
     */
    private static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;width:auto;height:auto !important;}"
                + "body{margin:0;padding:8px;word-wrap:break-word;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
