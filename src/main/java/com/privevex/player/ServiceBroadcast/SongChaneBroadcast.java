/*
 * Relays any broadcast it receives as a new global "SONG.CHANGE" broadcast, carrying none of the
 * incoming intent's action or extras.
 */
package com.privevex.player.ServiceBroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SongChaneBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent("SONG.CHANGE");
        context.sendBroadcast(i);
    }
}
