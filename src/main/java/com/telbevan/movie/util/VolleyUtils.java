/*
 * Lazily builds the shared request queue on the application context. The queue uses a URL rewriter
 * that redirects API requests when a system property is set.
 */
package com.telbevan.movie.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley queue. When the system property youtube.api.url is set, each request
 * to https://www.googleapis.com goes to that address instead.
 */
public class VolleyUtils {

    private static final String API_HOST = "https://www.googleapis.com";

    private static RequestQueue mRequestQueue;

    public static synchronized RequestQueue getInstance(Context context) {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // The property is read on every request, so it can change after the queue
                    // exists. With it set to P, a request for API_HOST + "/x" goes to P + "/x".
                    // Any other host passes through unchanged.
                    String apiUrl = System.getProperty("youtube.api.url");
                    if (apiUrl == null || originalUrl == null || !originalUrl.startsWith(API_HOST)) {
                        return originalUrl;
                    }
                    return apiUrl + originalUrl.substring(API_HOST.length());
                }
            }));
        }
        return mRequestQueue;
    }
}
