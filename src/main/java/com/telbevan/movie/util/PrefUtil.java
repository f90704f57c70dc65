/*
 * Thin wrappers over the app's default SharedPreferences for String, int and boolean values,
 * together with the key names the app stores under. A null context makes each save return false
 * and each get return its default. Saves use commit, so the write finishes before the call
 * returns, and the returned flag reports whether it succeeded.
 */
package com.telbevan.movie.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefUtil {

    public static final String admob_native_id = "ca-app-pub-";
    public static final String admob_interstitial_id = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String admob_banner_id = "YOUR_BANNER_AD_UNIT_ID";
    public static final String reward_ad = "YOUR_REWARDED_AD_UNIT_ID";

    /**
     * These keys name data already stored on devices, so renaming one loses access to what was
     * saved under the old name.
     */
    public static final String PREF_YOUTUBER_MODE = "ytbrmd";
    public static final String PREF_TOP_VIDEOS = "topvdo";
    public static final String PREF_RECENT_VIDEOS = "rcntvdo";
    public static final String PREF_PLAYLIST = "pllsts";
    public static final String PREF_PLAYLIST_ITEM = "pllstsitm";
    public static final String PREF_FEV = "fev";

    /**
     * commit() writes to disk synchronously and blocks the calling thread until it finishes.
     */
    public static boolean save(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean save(Context context, String key, int value) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        return editor.commit();
    }


    public static boolean save(Context context, String key, boolean value) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * If the key holds a value of a different type, SharedPreferences throws ClassCastException
     * instead of returning the default.
     */
    public static String get(Context context, String key, String defaultVal) {
        if (context == null) {
            return defaultVal;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defaultVal);
    }

    /**
     * This is used for the video watch counter, where 0 is the starting default.
     */
    public static int get(Context context, String key, int defaultVal) {
        if (context == null) {
            return defaultVal;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(key, defaultVal);
    }

    /**
     * A missing key returns defaultVal, which for PREF_YOUTUBER_MODE means the update check treats
     * the flag as unset.
     */
    public static boolean get(Context context, String key, boolean defaultVal) {
        if (context == null) {
            return defaultVal;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defaultVal);
    }

}
