/*
 * Turns media-button key events and the notification's custom actions into player commands. Key
 * events toggle play and pause, or step between songs, through Controls. The named actions drive
 * SongService.mp directly, set PlayerConstants.SONG_PAUSED and PhonecallReceiver.isPlaySong, and
 * rebuild the notification through CustomNotification. After each change the receiver refreshes
 * MusicPlayerActivity; for next and previous it also refreshes HeadphoneActivity and sends a
 * "SONG.CHANGE" broadcast. The delete action stops SongService and removes the notification.
 */
package com.privevex.player.ServiceBroadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.privevex.player.Activity.HeadphoneActivity;
import com.privevex.player.Activity.MusicPlayerActivity;
import com.privevex.player.Object.Controls;
import com.privevex.player.Object.PlayerConstants;
import com.privevex.player.Object.Song_Detail;
import com.privevex.player.R;

public class NotificationBroadcast extends BroadcastReceiver {
    public NotificationBroadcast() {

    }

    public void onReceive(Context ctx, Intent intent) {
        // One CustomNotification is made per broadcast and shared by every branch that rebuilds
        // the notification or plays a song.
        CustomNotification cn = new CustomNotification(ctx);
        Log.e("trgdfgggfggdfg", "pause");
        // Media-button intents carry the key in EXTRA_KEY_EVENT, and every other action is matched
        // by name in the else branch.
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);

            // Only the key-down half of a press acts here; without this test, the matching key-up
            // would toggle play and pause a second time.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        // The headset hook button and the play/pause key share this toggle, and
                        // the current SONG_PAUSED state decides its direction.
                        if (PlayerConstants.SONG_PAUSED) {
                            Controls.playControl(ctx);
                            try {
                                // Exceptions from the activity update are logged so the play
                                // command already issued still stands.
                                MusicPlayerActivity.changeSlidePanelButton();
                            }catch (Exception e){
                                Log.e("sgdgdfgdfbg",e+"");
                            }
                            Log.e("try", "play");
                        } else {
                            Controls.pauseControl(ctx);
                            try {
                                MusicPlayerActivity.changeSlidePanelButton();
                            }catch (Exception e){
                                Log.e("sgdgdfgdfbg",e+"");
                            }
                            Log.e("try", "pause");
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        Log.e("Stop", "stop");
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                        // Rebuilding the notification right after the step lets it reflect the
                        // song that next_Control selected.
                        Controls.next_Control(ctx);

                        cn.GenerateCustomNotification();

                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                        Controls.previous_Control(ctx);
                        cn.GenerateCustomNotification();
                        break;


                }
        } else {
            // Every named action runs inside this try. A NullPointerException or other
            // RuntimeException, such as one from a null SongService.mp, ends the broadcast with no
            // further steps.
            try {
                if (intent.getAction().equals("com.tutorialsface.audioplayer.play")) {
                    Log.e("try1", "play");
                    // isPlaySong records that the user wants music, so PhonecallReceiver will
                    // pause for a call and resume afterwards.
                    PhonecallReceiver.isPlaySong = true;
                    String btn_Text = ctx.getResources().getString(R.string.play);
                    // btn_Text is read from the play label itself, so this test matches and the
                    // song resumes with SONG_PAUSED cleared.
                    if (btn_Text.equalsIgnoreCase(ctx.getResources().getString(R.string.play))) {
                        PlayerConstants.SONG_PAUSED = false;
                        Log.e("try1", "false");
                        if (SongService.currentVersionSupportLockScreenControls) {
                        }
                        SongService.mp.start();
                    } else if (btn_Text.equalsIgnoreCase(ctx.getResources().getString(R.string.pause))) {
                        PlayerConstants.SONG_PAUSED = true;
                        Log.e("try1", "true");
                        if (SongService.currentVersionSupportLockScreenControls) {
                        }
                        SongService.mp.pause();
                    }

                    // Whether play or pause ran, the notification is rebuilt and the activity's
                    // slide-panel button is refreshed so both match the new state.
                    cn.GenerateCustomNotification();
                    //call change slide panel button For musicPlayerActivity
                    try {
                        MusicPlayerActivity.changeSlidePanelButton();
                    }catch (Exception e){
                        Log.e("sgdgdfgdfbg",e+"");
                    }
                    Log.d("TAG", "TAG Pressed: " + btn_Text);
                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.pause")) {
                    Log.e("try1", "pause");
                    // Clearing isPlaySong keeps PhonecallReceiver from pausing or resuming music
                    // that the user stopped.
                    PhonecallReceiver.isPlaySong = false;
                    String btn_Text = ctx.getResources().getString(R.string.pause);
                    // btn_Text holds the pause label, so the second test is the one that matches
                    // and the player pauses.
                    if (btn_Text.equalsIgnoreCase(ctx.getResources().getString(R.string.play))) {
                        PlayerConstants.SONG_PAUSED = false;
                        if (SongService.currentVersionSupportLockScreenControls) {
                            Log.e("playing", "play");
                        }
                        SongService.mp.start();

                    } else if (btn_Text.equalsIgnoreCase(ctx.getResources().getString(R.string.pause))) {
                        PhonecallReceiver.isPlaySong = false;
                        PlayerConstants.SONG_PAUSED = true;
                        try {
                            if (SongService.currentVersionSupportLockScreenControls) {
                                Log.e("playing", "pause");
                            }
                        }catch (NullPointerException e){

                        }

                        SongService.mp.pause();
                    }

                    cn.GenerateCustomNotification();
                    //call change slide panel button For musicPlayerActivity
                    try {
                        MusicPlayerActivity.changeSlidePanelButton();
                    }catch (Exception e){
                        Log.e("sgdgdfgdfbg",e+"");
                    }
                    Log.d("TAG", "TAG Pressed: " + btn_Text);
                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.next")) {

                    // The song is read at SONG_NUMBER after next_Control returns, so it reflects
                    // any change that call made. An empty list or an out-of-range index throws
                    // here and is caught below.
                    Controls.next_Control(ctx);

                    Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                    String path = song.path;
                    MusicPlayerActivity.updateUI();
                    HeadphoneActivity.updateUI(true);

                    // SONG.CHANGE goes out as a global broadcast through the context rather than a
                    // local one, so any receiver registered for that action hears it.
                    Intent sc = new Intent("SONG.CHANGE");
                    ctx.sendBroadcast(sc);

                    cn.GenerateCustomNotification();
                    cn.playSong(path, song);
                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.delete")) {
                    try {
                        // The activity's play bar is hidden and its play button shown inside a
                        // try, so a null view cannot stop the service shutdown below.
                        MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
                        MusicPlayerActivity.Play.setVisibility(View.VISIBLE);
                        MusicPlayerActivity.Pause.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    Log.e("Stop1", "stop");
                    // Only API 19 takes the first branch, which also sets SongService.isclose and
                    // resets the player views a second time. Every other version refreshes the
                    // panel through changeSlidePanelButton instead.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        Log.e("stopservice", String.valueOf(SongService.isclose));
                        Intent i = new Intent(ctx, SongService.class);
                        ctx.stopService(i);
                        NotificationManager notificationManager = (NotificationManager)
                                ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(1111);
                        SongService.isclose = true;
                        try {
                            MusicPlayerActivity.linearLayoutPlay.setVisibility(View.GONE);
                            MusicPlayerActivity.Play.setVisibility(View.VISIBLE);
                            MusicPlayerActivity.Pause.setVisibility(View.GONE);
                        }catch (Exception e){
                            Log.e("sgdgdfgdfbg",e+"");
                        }
                    } else {
                        Log.e("stopservice21", "stopservice");
                        Intent i = new Intent(ctx, SongService.class);
                        ctx.stopService(i);
                        NotificationManager notificationManager = (NotificationManager)
                                ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(1111);
                        //call change slide panel button For musicPlayerActivity
                        try {
                            MusicPlayerActivity.changeSlidePanelButton();
                        }catch (Exception e){
                            Log.e("sgdgdfgdfbg",e+"");
                        }
                    }

                } else if (intent.getAction().equals("com.tutorialsface.audioplayer.previous")) {

                    // Mirrors the next branch: step back, read the song now at SONG_NUMBER,
                    // refresh both screens, announce SONG.CHANGE, then rebuild the notification
                    // and play the song's path.
                    Controls.previous_Control(ctx);

                    Song_Detail song = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
                    String path = song.path;
                    MusicPlayerActivity.updateUI();
                    HeadphoneActivity.updateUI(true);
                    Intent sc = new Intent("SONG.CHANGE");
                    ctx.sendBroadcast(sc);
                    cn.GenerateCustomNotification();
                    cn.playSong(path, song);
                }
            } catch (NullPointerException e) {
            } catch (RuntimeException r) {
            }
        }

    }


    /**
     * Returns the fully qualified name of the runtime class, such as
     * com.privevex.player.ServiceBroadcast.NotificationBroadcast for an instance of this class.
     */
    public String ComponentName() {
        String nameOfClass = this.getClass().getName();
        return nameOfClass;
    }

}
