/*
 * Owns the static MediaPlayer mp. It exists from onCreate until onDestroy releases it and sets it
 * to null, so a null mp tells Controls the service is not running. Each start command plays the
 * current song, posts the notification and refreshes the activity's buttons. For its lifetime the
 * service also listens for headset plugs and takes the media buttons.
 */
package com.privevex.player.ServiceBroadcast;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.privevex.player.Activity.MusicPlayerActivity;
import com.privevex.player.Object.PlayerConstants;
import com.privevex.player.Object.Song_Detail;

/**
 * Plays PlayerConstants.SONGS_LIST.get(SONG_NUMBER) through mp and keeps its notification. While
 * it runs it follows the headset and takes the media buttons.
 */
public class SongService extends Service {
    public static MediaPlayer mp;
    public static boolean currentVersionSupportLockScreenControls;
    public static boolean isclose;
    CheckMusicIntentReceiver headsetReceiver;
    ComponentName mediaButtonReceiver;
    AudioManager audioManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mp = new MediaPlayer();
        headsetReceiver = new CheckMusicIntentReceiver();
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mediaButtonReceiver = new ComponentName(this, NotificationBroadcast.class);
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the index the caller set before calling startService.
        Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
        CustomNotification notification = new CustomNotification(this);
        notification.playSong(song.path, song);
        // Built after playSong, so the notification shows Pause once SONG_PAUSED is false.
        notification.GenerateCustomNotification();
        MusicPlayerActivity.changeButton();
        // The system does not recreate the service after killing it unless start intents are
        // pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        mp.release();
        // A null mp is the "not running" signal that Controls checks; SONG_PAUSED = true makes
        // later button states show Play.
        mp = null;
        PlayerConstants.SONG_PAUSED = true;
        unregisterReceiver(headsetReceiver);
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
        super.onDestroy();
    }
}
