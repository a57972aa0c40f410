/*
 * Pauses playback when a call rings or is answered, and resumes it when the phone returns to idle.
 * Each broadcast only makes sure that one static call-state listener is registered with
 * TelephonyManager, and that listener does the work. Two flags decide what it does: the static
 * isPlaySong, which NotificationBroadcast sets when the user plays or pauses, and isPlay, which
 * marks that a call paused the song. For example, while music plays, a ringing call pauses it and
 * sets isPlay, and the next idle state restarts it and clears isPlay.
 */
package com.privevex.player.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.privevex.player.Activity.MusicPlayerActivity;
import com.privevex.player.Object.PlayerConstants;
import com.privevex.player.Object.UtilFunctions;
import com.privevex.player.R;

public class PhonecallReceiver extends BroadcastReceiver {
    public static boolean isPlaySong =  false;
    boolean isServiceRunning;
    Context context;
    /**
     * Set when a call paused the song, so that only this pause is undone at idle. It belongs to
     * the receiver instance that created the listener.
     */
    boolean isPlay = false;
    CustomNotification notification;
    /**
     * The one call-state listener of this process; each later broadcast leaves it in place.
     */
    static MyPhoneStateListener PhoneListener;
    public PhonecallReceiver() {
    }
    public void onReceive(Context ctx, Intent intent) {
        this.context=ctx;
        //Capture the Receiver state
        checkCallState(ctx);
        // notification is assigned after checkCallState runs, and the listener reads the fields of
        // the receiver instance that created it. Later instances store their own context and
        // notification, which the listener never sees.
        notification = new CustomNotification(ctx);
    }
    public void checkCallState(Context context) {
        TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (PhoneListener == null) {
            PhoneListener = new MyPhoneStateListener();
            tmgr.listen(PhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
    public class MyPhoneStateListener extends PhoneStateListener {
        private String TAG = "callState";
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //phone is at rest
                    isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
                    // Resumes only when a call paused the song and the user had not paused it, and
                    // start() is skipped if the player is already running.
                    if (isPlay && isPlaySong) {
                        isPlay = false;
                        if (isServiceRunning) {
                            if (!SongService.mp.isPlaying())
                                SongService.mp.start();
                            notification.GenerateCustomNotification();
                            PlayerConstants.SONG_PAUSED = false;
                            MusicPlayerActivity.changeButton();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // A ringing state with a null or empty number is ignored here, but the OFFHOOK
                    // case still pauses the song when the call is answered.
                    if (!(incomingNumber == null || incomingNumber.equals(""))) {
                        isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
                        // Skipped when a call has already paused the song, so RINGING followed by
                        // OFFHOOK pauses only once.
                        if (isPlaySong && !isPlay) {
                            if (isServiceRunning) {
                                String btn_Text = context.getResources().getString(R.string.pause);
                                if (btn_Text.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                                    PlayerConstants.SONG_PAUSED = true;
                                    Log.e("try", "true");
                                    SongService.mp.pause();
                                    isPlay = true;
                                } else {
                                    PlayerConstants.SONG_PAUSED = true;
                                    Log.e("try", "true");
                                    SongService.mp.pause();
                                    isPlay = true;
                                }
                                notification.GenerateCustomNotification();

                                MusicPlayerActivity.changeButton();
                            }
                        }
                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
                    if (isPlaySong && !isPlay) {
                        if (isServiceRunning) {
                            String btn_Text = context.getResources().getString(R.string.pause);
                            if (btn_Text.equalsIgnoreCase(context.getResources().getString(R.string.pause))) {
                                PlayerConstants.SONG_PAUSED = true;
                                SongService.mp.pause();
                                isPlay = true;
                            }
                            notification.GenerateCustomNotification();
                            MusicPlayerActivity.changeButton();
                        }
                    }

                    break;
            }
        }

    }
}
