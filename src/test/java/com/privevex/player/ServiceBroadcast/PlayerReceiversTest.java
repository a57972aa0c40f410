/*
 * Before each test, b.mp3 (position 1 of a.mp3 and b.mp3) is playing and every "SONG.CHANGE"
 * broadcast is recorded. The tests then deliver system broadcasts and tap notification actions as
 * Android would. They check SongService.mp, PlayerConstants and the activity's buttons for headset
 * plugs, media keys, notification buttons, phone calls and SongChaneBroadcast.
 */
package com.privevex.player.ServiceBroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.privevex.player.Activity.MusicPlayerActivity;
import com.privevex.player.Object.PlayerConstants;
import com.privevex.player.PlayerHost;
import com.privevex.player.Prefrences.EqualizerTunePrefrences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The player's receivers, as Android delivers their broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class PlayerReceiversTest {
    Application app;
    MusicPlayerActivity activity;
    List<String> songChanges = new ArrayList<String>();

    @Before
    public void playSecondSong() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = PlayerHost.openAndTap(1, "a.mp3", "b.mp3");
        // Records the action of every "SONG.CHANGE" broadcast so tests can count song changes.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                songChanges.add(intent.getAction());
            }
        }, new IntentFilter("SONG.CHANGE"));
    }

    void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends only the key-down event, so each press counts as one key event.
     */
    void press(int keyCode) {
        send(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)));
    }

    Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1111);
    }

    /** Taps the notification's button at that place: previous, play or pause, next, close. */
    void tap(int button) throws Exception {
        // Fires the button's PendingIntent the way a tap would; idling the looper then delivers
        // the broadcast.
        notification().actions[button].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True only when mp is playing and its source is that file in the music folder.
     */
    boolean playing(String song) {
        return SongService.mp.isPlaying() && shadowOf(SongService.mp).getDataSource()
                .equals(DataSource.toDataSource(new File(PlayerHost.music(), song).getPath()));
    }

    @Test
    public void headsetPlugFollowsItsState() {
        // Starts from 0.3 so the test can see an unplug reset the volume to 1.0.
        SongService.mp.setVolume(0.3f, 0.3f);
        // With state 0 (unplugged), the flag clears, the left volume is 1.0 and the equalizer tune
        // is 2.
        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertFalse(PlayerConstants.IS_HEADPHONE_PLUGGED);
        assertEquals(1.0f, shadowOf(SongService.mp).getLeftVolume(), 0);
        assertEquals(2, new EqualizerTunePrefrences(app).getEqualizerTune());

        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        assertTrue(PlayerConstants.IS_HEADPHONE_PLUGGED);
        new EqualizerTunePrefrences(app).setEqualizerTune(0);
        // With no "state" extra, the flag stays true and the tune stays at 0.
        send(new Intent(Intent.ACTION_HEADSET_PLUG));
        assertTrue(PlayerConstants.IS_HEADPHONE_PLUGGED);
        assertEquals(0, new EqualizerTunePrefrences(app).getEqualizerTune());
    }

    @Test
    public void mediaButtonsToggleAndChangeTheSong() {
        // Play/pause and headset-hook both toggle playback, while the stop key leaves b.mp3
        // playing.
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(SongService.mp.isPlaying());
        assertTrue(PlayerConstants.SONG_PAUSED);
        assertEquals(View.VISIBLE, MusicPlayerActivity.Play.getVisibility());
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(playing("b.mp3"));
        press(KeyEvent.KEYCODE_MEDIA_STOP);
        assertTrue(playing("b.mp3"));

        // Indices wrap at both ends: from 1, next gives (1+1+2)%2 = 0, which is a.mp3; from 0,
        // previous gives (0-1+2)%2 = 1, which is b.mp3.
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertTrue(playing("a.mp3"));
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertTrue(playing("b.mp3"));
    }

    @Test
    public void notificationButtonsDriveThePlayer() throws Exception {
        // Index 1 is Pause while playing, and after the tap it becomes Play.
        tap(1);
        assertFalse(SongService.mp.isPlaying());
        assertEquals("Play", notification().actions[1].title.toString());
        assertEquals(View.VISIBLE, MusicPlayerActivity.Play.getVisibility());
        tap(1);
        assertTrue(playing("b.mp3"));
        assertEquals("Pause", notification().actions[1].title.toString());

        tap(2);
        assertTrue(playing("a.mp3"));
        assertEquals("a.mp3", notification().extras.getString(Notification.EXTRA_TITLE));
        tap(0);
        assertTrue(playing("b.mp3"));
        // Next and previous each send one "SONG.CHANGE", hence 2.
        assertEquals(2, songChanges.size());

        // Close stops SongService, removes the notification and hides the player bar. Robolectric
        // only records the stop, so the test destroys the service itself to run onDestroy.
        tap(3);
        assertEquals(SongService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(notification());
        assertEquals(View.GONE, MusicPlayerActivity.linearLayoutPlay.getVisibility());
        PlayerHost.songService.destroy();
        assertNull(SongService.mp);
        assertTrue(PlayerConstants.SONG_PAUSED);
    }

    /** Android changes the call state, then sends PHONE_STATE. */
    void callState(TelephonyManager phone, int state, String number) {
        shadowOf(phone).setCallState(state, number);
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    @Test
    public void aCallPausesWhatPlaysAndIdleResumesIt() {
        // The call checks here run with SongService listed as running in the ActivityManager.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SongService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Robolectric keeps static fields from test to test but gives each a new TelephonyManager.
        PhonecallReceiver.PhoneListener = null;
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The first IDLE registers the listener; keeping it lets the test check later that no
        // second one replaces it.
        callState(phone, TelephonyManager.CALL_STATE_IDLE, null);
        PhoneStateListener listener = shadowOf(phone).getListener();

        // Only the second ringing state, the one that carries a number, pauses the song.
        callState(phone, TelephonyManager.CALL_STATE_RINGING, "");
        assertTrue(SongService.mp.isPlaying());
        callState(phone, TelephonyManager.CALL_STATE_RINGING, "555");
        assertFalse(SongService.mp.isPlaying());
        assertTrue(PlayerConstants.SONG_PAUSED);
        // Idle resumes the song, because it was playing when the call came.
        callState(phone, TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(SongService.mp.isPlaying());
        assertEquals(View.VISIBLE, MusicPlayerActivity.Pause.getVisibility());
        assertSame(listener, shadowOf(phone).getListener());

        // A user pause sets PhonecallReceiver.isPlaySong to false through Controls, so ending the
        // call leaves the song paused.
        MusicPlayerActivity.Pause.performClick();
        callState(phone, TelephonyManager.CALL_STATE_OFFHOOK, null);
        callState(phone, TelephonyManager.CALL_STATE_IDLE, null);
        assertFalse(SongService.mp.isPlaying());
    }

    @Test
    public void songChaneBroadcastPassesOnASongChange() {
        // Addressed to SongChaneBroadcast by component, which passes on exactly one "SONG.CHANGE"
        // broadcast.
        send(new Intent().setComponent(new ComponentName(app, SongChaneBroadcast.class)));
        assertEquals(Collections.singletonList("SONG.CHANGE"), songChanges);
    }
}
