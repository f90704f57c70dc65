package com.telbevan.movie.data;

/**
 * A genre tile: its title and colour. Of the three colour resource ids it is given, the discover
 * page paints only the first, so only that one is kept.
 */
public class Genre {

    private String title;
    private int color;

    public Genre(String title, int color, int colorLight, int colorDark) {
        this.title = title;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}
