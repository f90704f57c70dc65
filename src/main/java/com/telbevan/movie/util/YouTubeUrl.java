/*
 * Builds YouTube Data API v3 URLs that are not limited to one channel. The first getUrl searches
 * for long videos with a keyword and sort order chosen from the query. The second asks the videos
 * endpoint for snippet, contentDetails and statistics of a list of videos. Both are static string
 * builders with no shared state.
 */
package com.telbevan.movie.util;

import android.net.Uri;
import android.util.Log;

import com.telbevan.movie.data.Constants;
import com.telbevan.movie.data.YouTubeVideo;

import java.util.List;

public class YouTubeUrl {

    enum SortOrder {
        viewCount, rating, date, relevance
    }

    public static String getUrl(String query, String publishedAfter, String maxResults) {

        if (query == null) {
            return null;
        }

        if (query.equals(Constants.TOP_VIDEO_QUERY)) {
            // Top videos are a relevance-ranked search for Constants.APP_MAIN_KEYWORD rather than
            // a view-count sort.
            return generateUrl(Constants.APP_MAIN_KEYWORD, null, false, maxResults, SortOrder.relevance, null);
        } else if (query.equals(Constants.RECENT_VIDEO_QUERY)) {
            // Recent videos search the same keyword sorted by date, and here publishedAfter is
            // actually sent.
            return generateUrl(Constants.APP_MAIN_KEYWORD, publishedAfter, false, maxResults, SortOrder.date, null);
        }

        return generateUrl(getFormattedStringQuery(query), publishedAfter, false, maxResults, SortOrder.relevance, null);
    }


    public static String getUrl(List<YouTubeVideo> youTubeVideosList) {

        // A null or empty list gives null, so no request without ids is built.
        if (youTubeVideosList == null || youTubeVideosList.size() == 0) {
            return null;
        }

        String videoIds = "";

        for (YouTubeVideo youTubeVideo :
                youTubeVideosList) {
            // Ids are comma-joined with a comma after each one, so ids a and b give "a,b,".
            videoIds += youTubeVideo.getVideoId() + ",";
        }

        String videoIdParam = "?id=" + videoIds;
        String partsParam = "&part=snippet,contentDetails,statistics";

        String fullUrl = "https://www.googleapis.com/youtube/v3/videos" + videoIdParam + partsParam + "&key=YOUR_API_KEY";
        Log.d("YouTubeApp", "getUrl " + fullUrl);
        return fullUrl;
    }

    private static String generateUrl(String searchQuery, String publishedAfter, boolean isHD, String maxResults, SortOrder primarySortOrder, SortOrder secondarySortOrder) {

        // A null maxResults or publishedAfter omits that parameter rather than sending an empty
        // value.
        String maxResultsParam = maxResults == null ? "" : "&maxResults=" + maxResults;
        String publishedAfterParam = publishedAfter == null ? "" : "&publishedAfter=" + publishedAfter;

        // Every search is restricted to long videos. isHD is false at both call sites, so
        // videoDefinition is never added.
        return "https://www.googleapis.com/youtube/v3/search?part=snippet" + "&q=" + searchQuery +
                "&type=video&videoDuration=long" +
                (isHD ? "&videoDefinition=high" : "") +
                (primarySortOrder == null ? "" : "&order=" + primarySortOrder.name()) +
                (secondarySortOrder == null ? "" : "&order=" + secondarySortOrder.name()) +
                maxResultsParam + publishedAfterParam + "&key=YOUR_API_KEY";
    }

    private static String getFormattedStringQuery(String query) {

        if (query == null) {
            return null;
        }

        query = query.trim();
        // For example, " cat videos " becomes "cat+videos": trim, then encode everything except
        // spaces, then turn spaces into plus signs.
        query = Uri.encode(query, " ").replace(" ", "+");
        return query;
    }
}
