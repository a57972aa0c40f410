package com.privevex.player.Object;

import android.content.Context;

import com.privevex.player.ServiceBroadcast.CustomNotification;
import com.privevex.player.ServiceBroadcast.PhonecallReceiver;
import com.privevex.player.ServiceBroadcast.SongService;

/**
 * Playback controls on SongService.mp. Each does nothing while SongService is not running.
 */
public class Controls {
    public static void playControl(Context context) {
        setPaused(context, false);
    }

    public static void pauseControl(Context context) {
        setPaused(context, true);
    }

    /**
     * Pauses or resumes SongService.mp, tells PhonecallReceiver whether the user is playing and
     * refreshes the notification.
     */
    private static void setPaused(Context context, boolean paused) {
        if (SongService.mp == null) return;
        if (paused) {
            SongService.mp.pause();
        } else {
            SongService.mp.start();
        }
        PlayerConstants.SONG_PAUSED = paused;
        PhonecallReceiver.isPlaySong = !paused;
        new CustomNotification(context).GenerateCustomNotification();
    }

    public static void next_Control(Context context) {
        changeSong(context, 1);
    }

    public static void previous_Control(Context context) {
        changeSong(context, -1);
    }

    /**
     * Moves SONG_NUMBER by step, wrapping at both ends of the list, and plays that song.
     */
    private static void changeSong(Context context, int step) {
        if (SongService.mp == null) return;
        int size = PlayerConstants.SONGS_LIST.size();
        PlayerConstants.SONG_NUMBER = (PlayerConstants.SONG_NUMBER + step + size) % size;
        Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        new CustomNotification(context).playSong(song.path, song);
    }
}
