package com.privevex.player.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.privevex.player.Object.PlayerConstants;

/**
 * Shows the current song's name.
 */
public class HeadphoneActivity extends Activity {
    static TextView textSongName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textSongName = new TextView(this);
        setContentView(textSongName);
        updateUI(false);
    }

    @Override
    protected void onDestroy() {
        textSongName = null;
        super.onDestroy();
    }

    /**
     * Refreshes the song's name while this screen is open, and does nothing otherwise.
     */
    public static void updateUI(boolean songChanged) {
        if (textSongName == null || PlayerConstants.SONGS_LIST.isEmpty()) return;
        textSongName.setText(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
    }
}
