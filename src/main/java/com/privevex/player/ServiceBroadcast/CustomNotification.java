/*
 * Posts notification 1111 for SONGS_LIST.get(SONG_NUMBER) and plays song files on SongService.mp.
 * The notification reads SONG_PAUSED to choose its middle button, so callers change playback state
 * first and rebuild the notification afterwards. Each button is a broadcast to
 * NotificationBroadcast, told apart by its action string. playSong needs SongService.mp to be
 * non-null, which holds only while the service exists.
 */
package com.privevex.player.ServiceBroadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privevex.player.Object.PlayerConstants;
import com.privevex.player.Object.Song_Detail;
import com.privevex.player.R;

import java.io.IOException;

/**
 * Notification 1111 for the current song, whose actions go to NotificationBroadcast, and the
 * playing of a song file through SongService.mp.
 */
public class CustomNotification {
    Context context;

    public CustomNotification(Context context) {
        this.context = context;
    }

    public void GenerateCustomNotification() {
        Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(song.title)
                .setOngoing(true)
                .addAction(android.R.drawable.ic_media_previous, context.getString(R.string.previous),
                        action("com.tutorialsface.audioplayer.previous"));
        // Action index 1 is Play while paused and Pause while playing; PlayerReceiversTest taps
        // index 1 and reads its title.
        if (PlayerConstants.SONG_PAUSED) {
            builder.addAction(android.R.drawable.ic_media_play, context.getString(R.string.play),
                    action("com.tutorialsface.audioplayer.play"));
        } else {
            builder.addAction(android.R.drawable.ic_media_pause, context.getString(R.string.pause),
                    action("com.tutorialsface.audioplayer.pause"));
        }
        builder.addAction(android.R.drawable.ic_media_next, context.getString(R.string.next),
                action("com.tutorialsface.audioplayer.next"))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, context.getString(R.string.close),
                        action("com.tutorialsface.audioplayer.delete"));
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the same id replaces the earlier notification instead of adding a second
        // one.
        notificationManager.notify(1111, builder.build());
    }

    private PendingIntent action(String action) {
        Intent intent = new Intent(context, NotificationBroadcast.class).setAction(action);
        // Every button uses request code 0, but the actions differ, so each keeps its own
        // PendingIntent. FLAG_UPDATE_CURRENT refreshes the matching one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The file comes from path; song is used only in the log message.
     */
    public void playSong(String path, Song_Detail song) {
        try {
            // reset returns the player to idle from any state, so setDataSource accepts a new file
            // even while a song plays.
            SongService.mp.reset();
            SongService.mp.setDataSource(path);
            // Synchronous prepare. On an IOException the catch below only logs, and SONG_PAUSED
            // and isPlaySong keep their old values.
            SongService.mp.prepare();
            SongService.mp.start();
            PlayerConstants.SONG_PAUSED = false;
            PhonecallReceiver.isPlaySong = true;
        } catch (IOException e) {
            Log.e("playSong", song.title + ": " + e);
        }
    }
}
