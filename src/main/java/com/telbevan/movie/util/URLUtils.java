package com.telbevan.movie.util;

import com.telbevan.movie.data.Constants;
import com.telbevan.movie.data.YouTubeVideo;

import java.util.List;

/**
 * The one entry for request URLs: in YouTuber mode the channel builder, otherwise the search-wide
 * one; video details always come from YouTubeUrl.
 */
public class URLUtils {

    public static String getUrl(String query, String publishedAfter, String maxResults) {
        if (Constants.YOUTUBER_MODE) {
            return YouTubeChannelUrl.getUrl(query, publishedAfter, maxResults);
        }
        return YouTubeUrl.getUrl(query, publishedAfter, maxResults);
    }

    public static String getUrl(List<YouTubeVideo> videos) {
        return YouTubeUrl.getUrl(videos);
    }

    public static String getPlaylistUrl() {
        return YouTubeChannelUrl.getPlaylistUrl(Constants.MAX_RESULT_PLAYLIST);
    }

    public static String getPlaylistItemsUrl(String playlistId) {
        return YouTubeChannelUrl.getPlaylistItemsUrl(playlistId);
    }
}
