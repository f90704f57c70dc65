/*
 * Builds Volley GET requests for YouTube searches, video details, playlists and playlist items,
 * and puts each one on the shared request queue. Each public method gets its URL from URLUtils and
 * wraps it in a StringRequest. The raw response body goes to the caller's listener as a string,
 * and failures are only logged. Search requests take a query string, while the detail requests
 * take a list of YouTubeVideo objects.
 */
package com.telbevan.movie.apiUtil;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telbevan.movie.data.Constants;
import com.telbevan.movie.data.YouTubeVideo;
import com.telbevan.movie.util.AppUtils;
import com.telbevan.movie.util.URLUtils;
import com.telbevan.movie.util.VolleyUtils;

import java.util.List;

public class SearchUtils {

    /**
     * Every public method sends its request through here, so all requests share the one queue that
     * VolleyUtils returns for the context. Volley runs the request asynchronously, so callers get
     * their data later through the listener, after the method has returned.
     */
    private static void addToRequestQueue(Context context, StringRequest strRequest) {
        VolleyUtils.getInstance(context).add(strRequest);
    }

    /**
     * The query goes through AppUtils.getSearchStr, which appends the app keyword unless it is
     * already there, so "drama" becomes "drama " plus the keyword. There is no date filter, and
     * results are capped at MAX_RESULT_VIDEO ("50").
     */
    public static void getSearchVideosRequest(Context context, String query, Response.Listener<String> response) {
        StringRequest strRequest = getStringRequest(
                AppUtils.getSearchStr(query),
                null,
                Constants.MAX_RESULT_VIDEO,
                response);
        addToRequestQueue(context, strRequest);
    }

    /**
     * Uses the fixed recent-video query. The publishedAfter bound from AppUtils.getPublishedAfter
     * limits results to roughly the last year plus two days.
     */
    public static void searchRecentVideos(Context context, Response.Listener<String> response) {
        StringRequest strRequest = getStringRequest(
                Constants.RECENT_VIDEO_QUERY,
                AppUtils.getPublishedAfter(),
                Constants.MAX_RESULT_VIDEO,
                response);
        addToRequestQueue(context, strRequest);
    }

    /**
     * Builds its request the same way searchTopVideosDetails does. The only difference is that
     * this method does not log the URL.
     */
    public static void searchRecentVideosDetails(
            Context context,
            List<YouTubeVideo> videos,
            Response.Listener<String> response) {
        StringRequest strRequest = getStringRequestForVideoDetail(videos, response);
        addToRequestQueue(context, strRequest);
    }

    /**
     * Passes a null publishedAfter, so unlike the recent search there is no date bound.
     */
    public static void searchTopVideos(Context context, Response.Listener<String> response) {
        StringRequest strRequest = getStringRequest(
                Constants.TOP_VIDEO_QUERY,
                null,
                Constants.MAX_RESULT_VIDEO,
                response);

        AppUtils.Log("searchTopVideos url : " + strRequest.getUrl());

        addToRequestQueue(context, strRequest);
    }

    /**
     * The URL is derived from the given video list by URLUtils.getUrl(List).
     */
    public static void searchTopVideosDetails(
            Context context,
            List<YouTubeVideo> videos,
            Response.Listener<String> response) {
        StringRequest strRequest = getStringRequestForVideoDetail(videos, response);

        AppUtils.Log("searchTopVideosDetails url : " + strRequest.getUrl());

        addToRequestQueue(context, strRequest);
    }

    /**
     * Takes no parameters. URLUtils.getPlaylistUrl alone decides what is requested.
     */
    public static void searchPlaylist(
            Context context,
            Response.Listener<String> response) {
        StringRequest strRequest = getStringRequestForPlaylist(response);
        addToRequestQueue(context, strRequest);
    }

    /**
     * The playlistId is passed to URLUtils unchanged.
     */
    public static void searchPlaylistItems(
            Context context,
            String playlistId,
            Response.Listener<String> response) {
        StringRequest strRequest = getStringRequestForPlaylistItems(playlistId, response);
        addToRequestQueue(context, strRequest);
    }

    /**
     * publishedAfter is null when a search has no date bound. maxResults is a String because it
     * goes straight into URLUtils.getUrl.
     */
    private static StringRequest getStringRequest(String query, String publishedAfter, String maxResults, Response.Listener<String> response) {

        String URL = URLUtils.getUrl(
                query,
                publishedAfter,
                maxResults
        );

        AppUtils.Log("YouTubeUrl.getUrl = " + URL);

        // On failure the error is only logged under the tag "error". The response listener is
        // never called, so callers get no callback when a request fails.
        return new StringRequest(StringRequest.Method.GET, URL, response,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", error.toString());
                    }
                });
    }

    private static StringRequest getStringRequestForPlaylist(Response.Listener<String> response) {

        String URL = URLUtils.getPlaylistUrl();

        AppUtils.Log("YouTubeUrl.plalist url = " + URL);

        return new StringRequest(StringRequest.Method.GET, URL, response,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", error.toString());
                    }
                });
    }

    private static StringRequest getStringRequestForPlaylistItems(String listId, Response.Listener<String> response) {

        String URL = URLUtils.getPlaylistItemsUrl(listId);

        AppUtils.Log("YouTubeUrl.plalist Items url = " + URL);

        return new StringRequest(StringRequest.Method.GET, URL, response,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", error.toString());
                    }
                });
    }

    /**
     * The null check guards only the size log. The list itself still goes to URLUtils.getUrl, null
     * or not.
     */
    private static StringRequest getStringRequestForVideoDetail(List<YouTubeVideo> videos, Response.Listener<String> response) {

        AppUtils.Log("videos " + videos);
        if (videos != null) {
            AppUtils.Log("videos size: " + videos.size());
        }

        String URL = URLUtils.getUrl(videos);

        AppUtils.Log("YouTubeUrl.getUrl = " + URL);

        return new StringRequest(StringRequest.Method.GET, URL, response,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("error", error.toString());
                    }
                });
    }

}
