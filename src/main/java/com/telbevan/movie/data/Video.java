/*
 * Holds one search hit with its channel details and three thumbnail sizes. The constructor sets
 * every field once, and nothing changes them afterwards. toString prints all nine fields.
 */
package com.telbevan.movie.data;

/**
 * A search result of the YouTube Data API client, as AppUtils.parseResponse(List) builds it.
 */
public class Video {

    private String videoId;
    private String title;
    private String description;
    private String publishedAt;
    private String channelId;
    private String channelTitle;
    private String thumbnailDefault;
    private String thumbnailHigh;
    private String thumbnailMedium;

    /**
     * Arguments run default, high, medium, not smallest to largest. A caller passing sizes in
     * ascending order would swap the high and medium thumbnails.
     */
    public Video(String videoId, String title, String description, String publishedAt, String channelId,
                 String channelTitle, String thumbnailDefault, String thumbnailHigh, String thumbnailMedium) {
        this.videoId = videoId;
        this.title = title;
        this.description = description;
        this.publishedAt = publishedAt;
        this.channelId = channelId;
        this.channelTitle = channelTitle;
        this.thumbnailDefault = thumbnailDefault;
        this.thumbnailHigh = thumbnailHigh;
        this.thumbnailMedium = thumbnailMedium;
    }

    @Override
    public String toString() {
        return "Video{videoId=" + videoId + ", title=" + title + ", description=" + description +
                ", publishedAt=" + publishedAt + ", channelId=" + channelId + ", channelTitle=" + channelTitle +
                ", thumbnailDefault=" + thumbnailDefault + ", thumbnailHigh=" + thumbnailHigh +
                ", thumbnailMedium=" + thumbnailMedium + "}";
    }
}
