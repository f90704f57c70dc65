/*
 * Holds app-wide fixed values: timing and ad delays, the result limit for video and playlist
 * requests, the search keyword and the query strings built from it, a channel id and an API key
 * value.
 */
package com.telbevan.movie.data;

public class Constants {


    public static final int TWENTY_MIN_IN_MILLIS = 60 * 20 * 21;
    public static final int ONE_MIN_IN_MILLIS = 60 * 42;
    public static final int FIFTEEN_SEC_IN_MILLIS = 60 * 21;
    public static final int ONE_SEC_IN_MILLIS = 60 * 3;

    /**
     * This is multiplied by zero, so it is 0 whatever ONE_SEC_IN_MILLIS holds.
     */
    public static final int DELAY_TO_SHOW_FIRST_AD = ONE_SEC_IN_MILLIS * 0;
    public static final int DELAY_BETWEEN_ADS = ONE_MIN_IN_MILLIS * 5;

    public static final int AD_INITIAL_DELAY = 3;
    public static final int AD_DELAY_BETWEEN_ADS = ONE_SEC_IN_MILLIS * 98;

    public static final String APP_MAIN_KEYWORD = "AFOREVOCLASSICSLATESTNIGERIANMOVIES";
    public static final boolean YOUTUBER_MODE = true;

    /**
     * These are Strings rather than ints because SearchUtils passes them straight to
     * URLUtils.getUrl as a String argument.
     */
    public static final String MAX_RESULT_VIDEO = "50";
    public static final String MAX_RESULT_PLAYLIST = "50";

    public static final String TAG_DISCOVER = "tdscvr";

    public static final String CHANNEL_ID = "UCDseBv1gL-POI8Y0sybatCA";
    /**
     * Both queries already contain APP_MAIN_KEYWORD, so AppUtils.getSearchStr would return them
     * unchanged.
     */
    public static final String TOP_VIDEO_QUERY = "Popular+" + APP_MAIN_KEYWORD ;
    public static final String RECENT_VIDEO_QUERY = "Recent+" + APP_MAIN_KEYWORD;
    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

}
