package com.privevex.player.Object;

import java.util.ArrayList;

/**
 * The player's shared state: the song list, the current song and whether playback is paused.
 */
public class PlayerConstants {
    public static ArrayList<Song_Detail> SONGS_LIST = new ArrayList<Song_Detail>();
    public static int SONG_NUMBER = 0;
    public static boolean SONG_PAUSED = true;
    public static boolean IS_HEADPHONE_PLUGGED = false;
}
