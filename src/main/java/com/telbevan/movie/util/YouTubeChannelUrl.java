/*
 * Builds YouTube Data API v3 request URLs limited to the channel in Constants.CHANNEL_ID: search
 * URLs through getUrl, plus the channel's playlists and the items of one playlist. getUrl picks a
 * query and a sort order from the caller's query string, and generateUrl assembles the search URL
 * from them. Every method is a static string builder with no shared state, so calls can come in
 * any order.
 */
package com.telbevan.movie.util;

import android.net.Uri;

import com.telbevan.movie.data.Constants;

public class YouTubeChannelUrl {

    private static final String BASE_PLAYLIST_URL = "https://www.googleapis.com/youtube/v3/playlists?part=snippet";

    private static final String BASE_PLAYLIST_ITEM_URL = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet";

    /**
     * generateUrl sends name() as the order value, so each constant's spelling must match a value
     * the API accepts.
     */
    enum SortOrder {
        viewCount, rating, date, relevance
    }

    public static String getUrl(String query, String publishedAfter, String maxResults) {

        // A null query gives a null URL rather than a search.
        if (query == null) {
            return null;
        }

        // Popular lists by view count and ignores publishedAfter.
        if (query.equals(Constants.TOP_VIDEO_QUERY)) {
            return generateUrl(null, null, false, maxResults, SortOrder.viewCount, null);
        } else if (query.equals(Constants.RECENT_VIDEO_QUERY)) {
            // Recent videos keep the channel filter, send no q parameter and sort newest first.
            return generateUrl(null, publishedAfter, false, maxResults, SortOrder.date, null);
        }

        // Any other text is sent as an encoded keyword search, ranked by relevance.
        return generateUrl(getFormattedStringQuery(query), publishedAfter, false, maxResults, SortOrder.relevance, null);
    }

    public static String getPlaylistUrl(String maxResults) {
        String params = "&maxResults=" + maxResults;
        return BASE_PLAYLIST_URL + "&channelId=" + Constants.CHANNEL_ID + params + "&key=YOUR_API_KEY";

    }

    public static String getPlaylistItemsUrl(String playListId) {
        // The id is appended unencoded, so it must already be URL-safe.
        String params = "&playlistId=" + playListId;
        return BASE_PLAYLIST_ITEM_URL + params + "&maxResults=" + Constants.MAX_RESULT_VIDEO + "&key=YOUR_API_KEY";

    }

    /**
     * publishedAfter, isHD and maxResults are accepted but never appended, so search results use
     * the API's default page size.
     */
    private static String generateUrl(String searchQuery, String publishedAfter, boolean isHD, String maxResults, SortOrder primarySortOrder, SortOrder secondarySortOrder) {
        // String.replace substitutes the placeholder literally, so the query must arrive already
        // URL-encoded, as getFormattedStringQuery gives it.
        String searchQueryParam = searchQuery == null ? "" : "&q=%s".replace("%s", searchQuery);
        String primarySortOrderParam = primarySortOrder == null ? "" : "&order=%s".replace("%s", primarySortOrder.name());
        // Every caller here passes null, so at most one order parameter is added.
        String secondarySortOrderParam = secondarySortOrder == null ? "" : "&order=%s".replace("%s", secondarySortOrder.name());

        return "https://www.googleapis.com/youtube/v3/search?part=snippet" + searchQueryParam +
                "&type=video&channelId=" + Constants.CHANNEL_ID
                + primarySortOrderParam + secondarySortOrderParam +
                "&key=YOUR_API_KEY";
    }

    /**
     * For example, " star wars & co " trims to "star wars & co", Uri.encode with space allowed
     * gives "star wars %26 co", and the replace gives "star+wars+%26+co".
     */
    private static String getFormattedStringQuery(String query) {

        if (query == null) {
            return null;
        }

        query = query.trim();
        query = Uri.encode(query, " ").replace(" ", "+");
        return query;
    }
}
