/*
 * Describes one video with its statistics and orders lists of them. Setters fill the fields one by
 * one, and getters feed the list adapters. The three nested comparators rank videos by views,
 * likes or definition. toString leaves out the description, the thumbnail and the playlist id.
 */
package com.telbevan.movie.data;

import java.util.Comparator;

/**
 * One video as the app lists it. Plain fields, so that a Gson round trip keeps it.
 */
public class YouTubeVideo {

    private String videoId;
    private String title;
    private String desc;
    private String channelName;
    private String publishedDate;
    private String thumbUrl;
    private String playlistId;
    private String videoDuration;
    private String definition;
    /**
     * Counts that are never set stay 0, so such a video sorts last under SortByViews and
     * SortByLikes.
     */
    private long views;
    private long likes;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public long getLikes() {
        return likes;
    }

    public void setLikes(long likes) {
        this.likes = likes;
    }

    @Override
    public String toString() {
        return "YouTubeVideo{videoId=" + videoId + ", title=" + title + ", channelName=" + channelName +
                ", publishedDate=" + publishedDate + ", videoDuration=" + videoDuration +
                ", definition=" + definition + ", views=" + views + ", likes=" + likes + "}";
    }

    /**
     * Most viewed first.
     */
    public static class SortByViews implements Comparator<YouTubeVideo> {
        @Override
        public int compare(YouTubeVideo a, YouTubeVideo b) {
            // The arguments are swapped to give descending order. Long.compare, unlike
            // subtraction, keeps the sign right even when the difference of two counts overflows.
            return Long.compare(b.getViews(), a.getViews());
        }
    }

    /**
     * Most liked first.
     */
    public static class SortByLikes implements Comparator<YouTubeVideo> {
        @Override
        public int compare(YouTubeVideo a, YouTubeVideo b) {
            // Uses the same descending pattern as SortByViews, applied to likes.
            return Long.compare(b.getLikes(), a.getLikes());
        }
    }

    /**
     * "hd" before "sd".
     */
    public static class SortByDefinition implements Comparator<YouTubeVideo> {
        @Override
        public int compare(YouTubeVideo a, YouTubeVideo b) {
            // false sorts before true, so a video whose definition is "hd" maps to false and comes
            // first. Any other value, null included, maps to true. Two hd videos, or two non-hd
            // ones, compare equal, so a stable sort keeps their input order.
            return Boolean.compare(!"hd".equals(a.getDefinition()), !"hd".equals(b.getDefinition()));
        }
    }
}
