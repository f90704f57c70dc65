/*
 * Static helpers shared across the app. Favourites are kept as a Gson-serialised list of
 * YouTubeVideo objects in preferences, and toggled and read back through PrefUtil. Cached raw API
 * responses for top videos, recent videos and playlists are read from preferences, parsed with
 * org.json into YouTubeVideo or Playlist objects, and the video lists are then sorted in place.
 * Other helpers build search query strings, swap fragments, show the keyboard, check connectivity
 * and convert dp. A preference-backed watch counter decides when a reward ad is due.
 */
package com.telbevan.movie.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.api.services.youtube.model.SearchResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telbevan.movie.R;
import com.telbevan.movie.data.Constants;
import com.telbevan.movie.data.Genre;
import com.telbevan.movie.data.Playlist;
import com.telbevan.movie.data.Video;
import com.telbevan.movie.data.YouTubeVideo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Toggles a favourite. If a saved entry has the same videoId it is removed, otherwise the
     * video is inserted at the front. Either way the whole list is re-serialised and saved, and
     * the method returns PrefUtil.save's success flag.
     */
    public static boolean setFev(Context context, YouTubeVideo video) {
        String videosJson = PrefUtil.get(context, PrefUtil.PREF_FEV, "");
        Log("videosJson " + videosJson);
        List<YouTubeVideo> fevs = toList(videosJson);
        // Gson returns null for the empty default string, so with no saved favourites the list
        // starts out empty instead.
        if (fevs == null) {
            fevs = new ArrayList<>();
        }
        for (YouTubeVideo fev : fevs) {
            if (fev.getVideoId().equals(video.getVideoId())) {
                // already exists so unfav
                fevs.remove(fev);
                return PrefUtil.save(context, PrefUtil.PREF_FEV, toJson(fevs));
            }
        }
        // Inserting at index 0 keeps the newest favourite first.
        fevs.add(0, video);
        return PrefUtil.save(context, PrefUtil.PREF_FEV, toJson(fevs));
    }

    /**
     * Returns null, not an empty list, when nothing has been saved yet, because Gson yields null
     * for the empty default string.
     */
    public static List<YouTubeVideo> getFev(Context context) {
        String videosJson = PrefUtil.get(context, PrefUtil.PREF_FEV, "");
        Log("videosJson " + videosJson);
        return toList(videosJson);
    }

    /**
     * Parses the cached response stored under PREF_TOP_VIDEOS, which must follow the video-details
     * shape. If the cache is empty, new JSONObject("") throws a JSONException, which is caught, so
     * the result is an empty list.
     */
    public static List<YouTubeVideo> getTopVideos(Context context) {
        String output = getTopVideoResponseRawData(context);
        List<YouTubeVideo> videos = parseVideoDetailsResponse(output);

        return getSortedTopVideoList(videos);
    }

    public static List<YouTubeVideo> getRecentVideos(Context context) {
        String output = getRecentVideoResponseRawData(context);
        List<YouTubeVideo> videos = parseVideoDetailsResponse(output);

        return getSortedRecentVideoList(videos);
    }

    /**
     * The playlist list is not sorted, so it keeps the order of the items in the cached response.
     */
    public static List<Playlist> getPlaylistList(Context context) {
        String output = getPlaylistResponseRawData(context);
        return parsePlaylistResponse(output);
    }

    private static String getTopVideoResponseRawData(Context context) {
        return PrefUtil.get(context, PrefUtil.PREF_TOP_VIDEOS, "");
    }

    private static String getRecentVideoResponseRawData(Context context) {
        return PrefUtil.get(context, PrefUtil.PREF_RECENT_VIDEOS, "");
    }

    private static String getPlaylistResponseRawData(Context context) {
        return PrefUtil.get(context, PrefUtil.PREF_PLAYLIST, "");
    }

    public static String toJson(List<YouTubeVideo> videos) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(videos);
    }

    /**
     * Uses a TypeToken so Gson builds YouTubeVideo elements and not generic maps.
     */
    public static List<YouTubeVideo> toList(String videoJson) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(videoJson, new TypeToken<List<YouTubeVideo>>() {
        }.getType());
    }

    public static void Log(String log) {
        Log.d("YouTubeApp", log);
    }

    /**
     * Turns client-library SearchResult objects into Video objects. Any exception, such as a
     * missing thumbnail size or a null list, discards everything and returns null.
     */
    public static List<Video> parseResponse(List<SearchResult> searchResultList) {
        List<Video> videos = new ArrayList<>();
        try {

            for (SearchResult singleVideo : searchResultList) {
                // DateTime.getValue() is milliseconds since the epoch. Concatenating it with ""
                // stores it as that number in string form.
                Video video = new Video(

                        singleVideo.getId().getVideoId(),
                        singleVideo.getSnippet().getTitle(),
                        singleVideo.getSnippet().getDescription(),
                        "" + singleVideo.getSnippet().getPublishedAt().getValue(),
                        singleVideo.getSnippet().getChannelId(),
                        singleVideo.getSnippet().getChannelTitle(),
                        singleVideo.getSnippet().getThumbnails().getDefault().getUrl(),
                        singleVideo.getSnippet().getThumbnails().getHigh().getUrl(),
                        singleVideo.getSnippet().getThumbnails().getMedium().getUrl()

                );
                AppUtils.Log("video.toString(): " + video.toString());
                videos.add(video);
            }
            Log.d("", "videos size = " + videos.size());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return videos;
    }

    public static List<Playlist> getPlayList(Context context) {
        List<Playlist> playlists = new ArrayList<>();
        return playlists;
    }

    /**
     * Builds nine genres, each with the same colour for all three colour arguments. From the sixth
     * entry on, list order and resource numbers differ: position 6 uses genre_type_9 and positions
     * 7 to 9 use types 6 to 8.
     */
    public static List<Genre> getGenreList(Context context) {

        List<Genre> genreTypeList = new ArrayList<>();

        Genre genre1 = new Genre(context.getString(R.string.genre_type_1), R.color.colorGenre1, R.color.colorGenre1, R.color.colorGenre1);
        Genre genre2 = new Genre(context.getString(R.string.genre_type_2), R.color.colorGenre2, R.color.colorGenre2, R.color.colorGenre2);
        Genre genre3 = new Genre(context.getString(R.string.genre_type_3), R.color.colorGenre3, R.color.colorGenre3, R.color.colorGenre3);
        Genre genre4 = new Genre(context.getString(R.string.genre_type_4), R.color.colorGenre4, R.color.colorGenre4, R.color.colorGenre4);
        Genre genre5 = new Genre(context.getString(R.string.genre_type_5), R.color.colorGenre5, R.color.colorGenre5, R.color.colorGenre5);
        Genre genre6 = new Genre(context.getString(R.string.genre_type_9), R.color.colorGenre6, R.color.colorGenre6, R.color.colorGenre6);
        Genre genre7 = new Genre(context.getString(R.string.genre_type_6), R.color.colorGenre7, R.color.colorGenre7, R.color.colorGenre7);
        Genre genre8 = new Genre(context.getString(R.string.genre_type_7), R.color.colorGenre8, R.color.colorGenre8, R.color.colorGenre8);
        Genre genre9 = new Genre(context.getString(R.string.genre_type_8), R.color.colorGenre9, R.color.colorGenre9, R.color.colorGenre9);

        genreTypeList.add(genre1);
        genreTypeList.add(genre2);
        genreTypeList.add(genre3);
        genreTypeList.add(genre4);
        genreTypeList.add(genre5);
        genreTypeList.add(genre6);
        genreTypeList.add(genre7);
        genreTypeList.add(genre8);
        genreTypeList.add(genre9);

        return genreTypeList;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is Android's baseline density, so at 480 dpi the factor is 3 and 10dp becomes
        // 30px.
        return dp * (metrics.densityDpi / 160f);
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This is the inverse of convertDpToPixel: at 480 dpi, 30px becomes 10dp.
        return px / (metrics.densityDpi / 160f);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * A string that holds only whitespace counts as not empty.
     */
    public static boolean isEmpty(String str) {
        boolean empty = false;
        if (str == null
                || str.equals("")
                || str.length() == 0) {
            empty = true;
        }
        return empty;
    }

    /**
     * The match is case-insensitive. For example, "Racing" becomes "Racing video game", while
     * "Drama" becomes "Drama " plus APP_MAIN_KEYWORD. A null type returns null.
     */
    public static String getGenreSearchStr(String type) {
        if (type == null) return null;
        if (type.toLowerCase().contains("sport") ||
                type.toLowerCase().contains("racing")) {
            return type + " video game";
        } else {
            return type + " " + Constants.APP_MAIN_KEYWORD;

        }
    }

    /**
     * The contains check makes this idempotent, so a query that already has the keyword is not
     * extended twice. The check is case-sensitive.
     */
    public static String getSearchStr(String query) {
        if (query == null) return null;
        if (query.contains(Constants.APP_MAIN_KEYWORD)) {
            return query;
        } else {
            return query + " " + Constants.APP_MAIN_KEYWORD;
        }
    }

    /**
     * Goes back one year and then two more days and keeps only the date part, at midnight. The
     * date is formatted in the device's default time zone, yet a literal "Z" is appended.
     */
    public static String getPublishedAfter() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        return df.format(calendar.getTime()) + "T" + "00:00:00" + "Z";
    }

    /**
     * Reads a search-list response, taking each video id from items[].id.videoId. A missing field
     * throws a JSONException, which is caught, so the method returns the items parsed before the
     * failure.
     */
    public static List<YouTubeVideo> parseResponse(String response) {
        List<YouTubeVideo> videos = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            JSONArray ja = json.getJSONArray("items");
            for (int i = 0; i < ja.length(); i++) {
                YouTubeVideo video = new YouTubeVideo();
                JSONObject jo = ja.getJSONObject(i);
                video.setVideoId(jo.getJSONObject("id").getString("videoId"));
                video.setTitle(jo.getJSONObject("snippet").getString("title"));
                video.setDesc(jo.getJSONObject("snippet").getString("description"));
                video.setChannelName(jo.getJSONObject("snippet").getString("channelTitle"));
                video.setPublishedDate(jo.getJSONObject("snippet").getString("publishedAt"));
                video.setThumbUrl(jo.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                videos.add(video);
            }

            Log("videos size = " + videos.size());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videos;
    }

    /**
     * Reads a playlist-items response. Every field here lives under snippet, and the video id
     * comes from snippet.resourceId.videoId.
     */
    public static List<YouTubeVideo> parsePlaylistItemResponse(String response) {
        List<YouTubeVideo> videos = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            JSONArray ja = json.getJSONArray("items");
            for (int i = 0; i < ja.length(); i++) {
                YouTubeVideo video = new YouTubeVideo();
                JSONObject jo = ja.getJSONObject(i);
                jo = jo.getJSONObject("snippet");
                video.setVideoId(jo.getJSONObject("resourceId").getString("videoId"));
                video.setTitle(jo.getString("title"));
                video.setDesc(jo.getString("description"));
                video.setChannelName(jo.getString("channelTitle"));
                video.setPlaylistId(jo.getString("playlistId"));
                video.setPublishedDate(jo.getString("publishedAt"));
                video.setThumbUrl(jo.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));

                videos.add(video);
            }

            Log.d("", "videos size = " + videos.size());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videos;
    }

    /**
     * Reads a video-details response, where id is the video id string itself. An item missing
     * likeCount or any other read field stops parsing with a partial list. A non-numeric count
     * throws NumberFormatException, which this catch does not handle.
     */
    public static List<YouTubeVideo> parseVideoDetailsResponse(String response) {
        List<YouTubeVideo> videos = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            JSONArray ja = json.getJSONArray("items");
            Log("ja size: " + ja.length());
            for (int i = 0; i < ja.length(); i++) {
                YouTubeVideo video = new YouTubeVideo();
                JSONObject jo = ja.getJSONObject(i);
                video.setVideoId(jo.getString("id"));

                JSONObject snippetJO = jo.getJSONObject("snippet");
                JSONObject contentDetailsJO = jo.getJSONObject("contentDetails");
                JSONObject statisticsJO = jo.getJSONObject("statistics");

                video.setTitle(snippetJO.getString("title"));
                video.setChannelName(snippetJO.getString("channelTitle"));
                video.setPublishedDate(snippetJO.getString("publishedAt"));
                video.setThumbUrl(snippetJO.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                video.setVideoDuration(contentDetailsJO.getString("duration"));
                video.setDefinition(contentDetailsJO.getString("definition"));
                video.setViews(Long.parseLong(statisticsJO.getString("viewCount")));
                video.setLikes(Long.parseLong(statisticsJO.getString("likeCount")));
                videos.add(video);
            }
            Log("videos size = " + videos.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videos;
    }


    /**
     * Reads a playlists response into id, title and the medium thumbnail URL. It stops at the
     * first malformed item and returns what it has parsed so far.
     */
    public static List<Playlist> parsePlaylistResponse(String response) {
        List<Playlist> playlists = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(response);
            JSONArray ja = json.getJSONArray("items");
            Log("ja size: " + ja.length());
            for (int i = 0; i < ja.length(); i++) {
                Playlist playlist = new Playlist();
                JSONObject jo = ja.getJSONObject(i);
                playlist.setPlaylistId(jo.getString("id"));

                JSONObject snippetJO = jo.getJSONObject("snippet");

                playlist.setTitle(snippetJO.getString("title"));
                playlist.setPlaylistImage(snippetJO.getJSONObject("thumbnails").getJSONObject("medium").getString("url"));
                playlists.add(playlist);
            }
            Log("playlists size = " + playlists.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playlists;
    }

    public static void openFragment(
            AppCompatActivity activity,
            String tag,
            Fragment fragment) {
        AppUtils.Log("open fragment : " + tag);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Replaces whatever is currently in R.id.frame. The tag lets the fragment be found again
        // later through the FragmentManager.
        fragmentTransaction.replace(R.id.frame, fragment, tag);
        // commitAllowingStateLoss does not throw after the activity has saved its state, but such
        // a transaction can be lost if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
        // Makes the activity rebuild its options menu for the newly shown fragment.
        activity.invalidateOptionsMenu();
    }

    public static void showKeyboard(SearchView searchView, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchView, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Once this flag is saved, shouldForceUpdate returns false.
     */
    public static void setYouTuberMode(Context context) {
        PrefUtil.save(context, PrefUtil.PREF_YOUTUBER_MODE, true);
    }

    /**
     * The read, increment and write steps are separate calls, so two concurrent callers could both
     * save the same value.
     */
    public static void increaseVideoWatchingCounter(Context context) {
        int videoWatchCounter = getVideoWatchCounter(context);
        videoWatchCounter++;
        PrefUtil.save(context, "VIDEO_WATCH_COUNTER", videoWatchCounter);
    }

    public static int getVideoWatchCounter(Context context) {
        return PrefUtil.get(context, "VIDEO_WATCH_COUNTER", 0);
    }

    /**
     * Returns true when the count is a multiple of 5, including 0 before any video has been
     * watched: 0, 5, 10 and so on.
     */
    public static boolean shouldShowRewardAd(Context context) {
        return (getVideoWatchCounter(context) % 5) == 0;
    }

    /**
     * Collections.sort is stable, so after the second sort likes become the primary key and views
     * only break ties. The list is sorted in place, so the caller's list is changed. The direction
     * depends on the comparators.
     */
    public static List<YouTubeVideo> getSortedTopVideoList(List<YouTubeVideo> videos) {
        if (videos == null || videos.size() == 0) return videos;

        Collections.sort(videos, new YouTubeVideo.SortByViews());
        Collections.sort(videos, new YouTubeVideo.SortByLikes());

        int counter = 0;
        for (YouTubeVideo video : videos) {
            AppUtils.Log("Sorted YouTubeVideo #" + counter + ": " + video.toString());
            counter++;
        }
        return videos;
    }

    public static List<YouTubeVideo> getSortedRecentVideoList(List<YouTubeVideo> videos) {
        if (videos == null || videos.size() == 0) return videos;

        // After the second stable sort, definition is the primary key and likes break ties.
        Collections.sort(videos, new YouTubeVideo.SortByLikes());
        Collections.sort(videos, new YouTubeVideo.SortByDefinition());

        int counter = 0;
        for (YouTubeVideo video : videos) {
            Log("Sorted YouTubeVideo #" + counter + ": " + video.toString());
            counter++;
        }
        return videos;
    }

    /**
     * A null ConnectivityManager counts as offline. A network that is still connecting counts as
     * online.
     */
    public static boolean hasInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork;
        boolean isConnected = false;
        if (cm == null) {
            return false;
        }
        activeNetwork = cm.getActiveNetworkInfo();
        isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    /**
     * Returns true until setYouTuberMode has stored the flag, and on any read where the context is
     * null.
     */
    public static boolean shouldForceUpdate(Context context) {
        boolean forceUpdate = false;
        boolean youTuberMode = PrefUtil.get(context, PrefUtil.PREF_YOUTUBER_MODE, false);
        if (!youTuberMode) {
            forceUpdate = true;
        }
        return forceUpdate;
    }



    private String formatTime(int totalMS) {

        int secondsLeft = totalMS / 1000;
        int minutes = secondsLeft / 60;
        int hours = minutes / 60;

        String formatted = "";

        if (hours != 0) {
            formatted += hours + ":";
        } else {
            formatted += "--:";
        }

        //Display time left in hours:minutes:seconds
        formatted += String.format("%02d:%02d", minutes % 60, secondsLeft % 60);


        return formatted;
    }


    /**
     * Checks whether the device currently has a connected active network.
     */
    private boolean isDeviceOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        return networkInfo != null && networkInfo.isConnected();
    }

}
