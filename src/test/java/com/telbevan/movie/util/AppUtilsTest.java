/*
 * Checks AppUtils and URLUtils as plain functions: turning search results into videos, the two
 * sort orders, building request URLs, and forming genre search strings. Small helpers build API
 * model objects and videos with just the fields under test.
 */
package com.telbevan.movie.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.api.client.util.DateTime;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;
import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;
import com.telbevan.movie.data.YouTubeVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * Sets every snippet field the expected toString lists, so callers vary only the thumbnails.
     */
    private static SearchResult result(String id, ThumbnailDetails thumbnails) {
        return new SearchResult().setId(new ResourceId().setVideoId(id)).setSnippet(new SearchResultSnippet()
                .setTitle("T " + id).setDescription("D").setPublishedAt(new DateTime(1000L))
                .setChannelId("C").setChannelTitle("CT").setThumbnails(thumbnails));
    }

    private static YouTubeVideo video(String id, long views, long likes, String definition) {
        YouTubeVideo video = new YouTubeVideo();
        video.setVideoId(id);
        video.setViews(views);
        video.setLikes(likes);
        video.setDefinition(definition);
        return video;
    }

    private static List<String> ids(List<YouTubeVideo> videos) {
        List<String> ids = new ArrayList<>();
        for (YouTubeVideo video : videos) {
            ids.add(video.getVideoId());
        }
        return ids;
    }

    @Test
    public void parseResponseTurnsSearchResultsIntoVideosOrNullWhenAFieldIsMissing() {
        ThumbnailDetails thumbnails = new ThumbnailDetails().setDefault(new Thumbnail().setUrl("d"))
                .setHigh(new Thumbnail().setUrl("h")).setMedium(new Thumbnail().setUrl("m"));
        assertEquals("[Video{videoId=a, title=T a, description=D, publishedAt=1000, channelId=C, channelTitle=CT, "
                        + "thumbnailDefault=d, thumbnailHigh=h, thumbnailMedium=m}]",
                AppUtils.parseResponse(Arrays.asList(result("a", thumbnails))).toString());
        // The second result has only a default thumbnail, and the whole parse then gives null
        // instead of dropping just that item.
        assertNull(AppUtils.parseResponse(Arrays.asList(result("a", thumbnails),
                result("b", new ThumbnailDetails().setDefault(new Thumbnail().setUrl("d"))))));
    }

    @Test
    public void topSortsByLikesThenViewsAndRecentPutsHdFirstThenLikes() {
        List<YouTubeVideo> videos = Arrays.asList(video("a", 10, 5, "sd"), video("b", 30, 5, "hd"),
                video("c", 20, 9, "sd"), video("d", 5, 1, "hd"));
        // By likes, c has 9, a and b have 5, and d has 1; the tie between a and b goes to b on
        // views, 30 over 10, giving c, b, a, d.
        assertEquals(Arrays.asList("c", "b", "a", "d"), ids(AppUtils.getSortedTopVideoList(new ArrayList<>(videos))));
        // HD comes first: b and d, with b ahead on likes 5 over 1; then SD: c ahead of a on likes
        // 9 over 5, giving b, d, c, a.
        assertEquals(Arrays.asList("b", "d", "c", "a"), ids(AppUtils.getSortedRecentVideoList(new ArrayList<>(videos))));
    }

    @Test
    public void urlsAreScopedToTheChannel() {
        // The Popular string produces no q parameter and order=viewCount.
        assertEquals("https://www.googleapis.com/youtube/v3/search?part=snippet&type=video"
                        + "&channelId=UCDseBv1gL-POI8Y0sybatCA&order=viewCount&key=YOUR_API_KEY",
                URLUtils.getUrl("Popular+AFOREVOCLASSICSLATESTNIGERIANMOVIES", null, "50"));
        // getSearchStr trims the leading space, joins words with + and appends the channel
        // keyword, and an ordinary query gets order=relevance.
        assertEquals("https://www.googleapis.com/youtube/v3/search?part=snippet&q=love+story+AFOREVOCLASSICSLATESTNIGERIANMOVIES"
                        + "&type=video&channelId=UCDseBv1gL-POI8Y0sybatCA&order=relevance&key=YOUR_API_KEY",
                URLUtils.getUrl(AppUtils.getSearchStr(" love story"), null, "50"));
        assertEquals("https://www.googleapis.com/youtube/v3/playlists?part=snippet&channelId=UCDseBv1gL-POI8Y0sybatCA"
                + "&maxResults=50&key=YOUR_API_KEY", URLUtils.getPlaylistUrl());
        // The id list keeps a comma after the last id, while an empty list gives null instead of a
        // URL.
        assertEquals("https://www.googleapis.com/youtube/v3/videos?id=a,b,&part=snippet,contentDetails,statistics"
                + "&key=YOUR_API_KEY", URLUtils.getUrl(Arrays.asList(video("a", 0, 0, "hd"), video("b", 0, 0, "hd"))));
        assertNull(URLUtils.getUrl(new ArrayList<YouTubeVideo>()));
    }

    @Test
    public void genreSearchUsesTheKeywordExceptForSportAndRacing() {
        assertEquals("Drama AFOREVOCLASSICSLATESTNIGERIANMOVIES", AppUtils.getGenreSearchStr("Drama"));
        // The racing genre is searched as a video game phrase without the channel keyword.
        assertEquals("Car Racing video game", AppUtils.getGenreSearchStr("Car Racing"));
        // Passing an already built genre string through getSearchStr does not add the keyword a
        // second time.
        assertEquals("Drama AFOREVOCLASSICSLATESTNIGERIANMOVIES",
                AppUtils.getSearchStr(AppUtils.getGenreSearchStr("Drama")));
    }
}
