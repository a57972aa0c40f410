/*
 * Tracks headset plugging from ACTION_HEADSET_PLUG broadcasts in the shared PlayerConstants flag.
 * On unplug it also sets the player back to full volume and stores equalizer tune 2.
 */
package com.privevex.player.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privevex.player.Object.PlayerConstants;
import com.privevex.player.Prefrences.EqualizerTunePrefrences;

public class CheckMusicIntentReceiver extends BroadcastReceiver {
    EqualizerTunePrefrences equalizerTunePrefrences ;
 	@Override
 	public void onReceive(Context context, Intent intent) {
        equalizerTunePrefrences = new EqualizerTunePrefrences(context);
 		String action = intent.getAction();
 		if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
 			 // The extra is 0 for unplugged and 1 for plugged. When it is missing, -1 falls to the
 			 // default case and nothing changes.
 			 int state = intent.getIntExtra("state", -1);
        switch (state) {
            case 0:
                Log.d("", "unPlugged");
                PlayerConstants.IS_HEADPHONE_PLUGGED = false;
                // The null check covers the case where no player has been created yet.
                if(null != SongService.mp)
 				SongService.mp.setVolume(1.0f, 1.0f);
                equalizerTunePrefrences.setEqualizerTune(2);
                break;
            case 1:
                Log.d("", "Plugged");
                PlayerConstants.IS_HEADPHONE_PLUGGED = true;
                break;
            default:
                Log.d("", "I have no idea what the headset state is");
        }
 		}
 	}
}
