package com.privevex.player.Object;

/**
 * One song: its name and its file.
 */
public class Song_Detail {
    public String title;
    public String path;

    public Song_Detail(String title, String path) {
        this.title = title;
        this.path = path;
    }

    @Override
    public String toString() {
        return title;
    }
}
