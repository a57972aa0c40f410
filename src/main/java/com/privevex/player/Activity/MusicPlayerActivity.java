/*
 * Builds the shared song list from the public music folder and plays a tapped song through
 * SongService. onCreate keeps only audio files, sorts them by path, fills the static
 * PlayerConstants.SONGS_LIST and shows that list. A tap stores the position in SONG_NUMBER, shows
 * the player bar and starts SongService, which reads that index. The views are held in static
 * fields so that changeButton and updateUI can be called from other classes, and onDestroy clears
 * those fields so the two methods then return without touching anything. Each onCreate also starts
 * AdsService, and while resumed the screen toasts local "sendAppInstalled" broadcasts.
 */
package com.privevex.player.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privevex.player.Object.Controls;
import com.privevex.player.Object.PlayerConstants;
import com.privevex.player.Object.Song_Detail;
import com.privevex.player.R;
import com.privevex.player.ServiceBroadcast.AdsService;
import com.privevex.player.ServiceBroadcast.SongService;

import java.io.File;
import java.util.Arrays;

/**
 * The launcher: lists the audio files of the music folder; a tapped song is played by SongService
 * and shown in the player bar.
 */
public class MusicPlayerActivity extends Activity {
    /**
     * Static, and set only between onCreate and onDestroy; the tests read these fields directly to
     * check what is visible.
     */
    public static LinearLayout linearLayoutPlay;
    public static Button Play;
    public static Button Pause;
    static TextView textNowPlaying;

    /**
     * The toast text is R.string.app_installed formatted with the intent's "appname" extra. The
     * receiver is registered only while the screen is resumed, so a broadcast sent while it is
     * paused shows nothing.
     */
    BroadcastReceiver appInstalledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, getString(R.string.app_installed, intent.getStringExtra("appname")),
                    Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        linearLayoutPlay = (LinearLayout) findViewById(R.id.linearLayoutPlay);
        Play = (Button) findViewById(R.id.buttonPlay);
        Pause = (Button) findViewById(R.id.buttonPause);
        textNowPlaying = (TextView) findViewById(R.id.textNowPlaying);
        // Started on every onCreate, so a recreated screen starts it again. AdsJobsTest depends on
        // it being the first service this screen starts.
        startService(new Intent(this, AdsService.class));

        // SONGS_LIST is static and outlives the activity, so without this clear a recreated screen
        // would list every song twice.
        PlayerConstants.SONGS_LIST.clear();
        // listFiles returns null when the folder is missing or unreadable; the list then stays
        // empty.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
        if (files != null) {
            // File compares by path, so entries of one folder come out in name order, e.g.
            // "first.mp3" before "second.mp3".
            Arrays.sort(files);
            for (File file : files) {
                // matches must cover the whole name and the pattern ignores case, with at least
                // one character before the dot. "SONG.MP3" is kept, while "notes.txt" and ".mp3"
                // are dropped.
                if (file.getName().matches("(?i).+\\.(mp3|m4a|aac|wav|ogg|flac|mid)")) {
                    PlayerConstants.SONGS_LIST.add(new Song_Detail(file.getName(), file.getPath()));
                }
            }
        }
        ListView listViewSongs = (ListView) findViewById(R.id.listViewSongs);
        // The adapter is backed by SONGS_LIST itself and shows each entry's toString, its title. A
        // list position is therefore the same as a SONGS_LIST index.
        listViewSongs.setAdapter(new ArrayAdapter<Song_Detail>(this, android.R.layout.simple_list_item_1,
                PlayerConstants.SONGS_LIST));
        listViewSongs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This must be set before startService, because SongService.onStartCommand picks
                // the file by SONG_NUMBER.
                PlayerConstants.SONG_NUMBER = position;
                linearLayoutPlay.setVisibility(View.VISIBLE);
                updateUI();
                // If the service is already running, this only reaches onStartCommand again, which
                // reloads the same mp with the new song.
                startService(new Intent(MusicPlayerActivity.this, SongService.class));
            }
        });
        Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Controls returns early while SongService.mp is null, and then SONG_PAUSED does
                // not change.
                Controls.playControl(getApplicationContext());
                // Called after the control so that it reads the SONG_PAUSED value just written.
                changeButton();
            }
        });
        Pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Controls.pauseControl(getApplicationContext());
                changeButton();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(appInstalledReceiver,
                new IntentFilter("sendAppInstalled"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(appInstalledReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        linearLayoutPlay = null;
        Play = null;
        Pause = null;
        textNowPlaying = null;
        super.onDestroy();
    }

    /**
     * Shows Play while the song is paused and Pause while it plays; nothing when the screen is closed.
     */
    public static void changeButton() {
        // Play and Pause are set together in onCreate and cleared together in onDestroy, so
        // checking one covers both.
        if (Play == null) return;
        Play.setVisibility(PlayerConstants.SONG_PAUSED ? View.VISIBLE : View.GONE);
        Pause.setVisibility(PlayerConstants.SONG_PAUSED ? View.GONE : View.VISIBLE);
    }

    /**
     * Same effect as changeButton.
     */
    public static void changeSlidePanelButton() {
        changeButton();
    }

    /**
     * Shows the current song's name in the player bar; nothing when the screen is closed.
     */
    public static void updateUI() {
        if (textNowPlaying == null) return;
        // Requires SONG_NUMBER to be a valid index of SONGS_LIST, as a list tap sets it.
        textNowPlaying.setText(PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER).title);
    }
}
