/*
 * Holds one playlist's id, title and image as settable fields. The discover adapter shows the
 * title on a tile and passes the whole object to the listener on a tap.
 */
package com.telbevan.movie.data;

public class Playlist {

    private String playlistId;
    private String title;
    private String playlistImage;

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlaylistImage(String playlistImage) {
        this.playlistImage = playlistImage;
    }
}
