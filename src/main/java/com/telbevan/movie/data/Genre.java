package com.telbevan.movie.data;

/**
 * A genre tile: its title and three colour resource ids (the discover page paints the first).
 */
public class Genre {

    private String title;
    private int color;
    private int colorLight;
    private int colorDark;

    public Genre(String title, int color, int colorLight, int colorDark) {
        this.title = title;
        this.color = color;
        this.colorLight = colorLight;
        this.colorDark = colorDark;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }
}
