/*
 * Prepares the music folder and a media decoder, launches the activity with its launcher intent
 * and taps a list row. Robolectric only queues started services, so this helper finds the
 * SongService start in the queue and runs it by hand. The resulting controller is kept in
 * songService so that tests can destroy the service.
 */
package com.privevex.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.privevex.player.Activity.MusicPlayerActivity;
import com.privevex.player.ServiceBroadcast.SongService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * What Android and the device do for the player: the music folder's files, a decoder for them,
 * the launcher's start, the user's tap on a song and the start of the service that it asks for.
 */
public class PlayerHost {
    public static ServiceController<SongService> songService;

    public static File music() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
    }

    public static MusicPlayerActivity openAndTap(int song, String... files) throws IOException {
        // Gives every data source a 1000 ms duration with no preparation delay, so prepare
        // succeeds even on empty files.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        music().mkdirs();
        for (String name : files) {
            // Empty files are enough, because the activity decides from the name alone.
            new File(music(), name).createNewFile();
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume, so the activity's receiver is also registered.
        MusicPlayerActivity activity = Robolectric.buildActivity(MusicPlayerActivity.class, launch).setup().get();
        shadowOf((ListView) activity.findViewById(R.id.listViewSongs)).performItemClick(song);
        Intent started;
        // Skips AdsService, which onCreate started first; this expects a SongService start to be
        // in the queue.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(SongService.class.getName()));
        songService = Robolectric.buildService(SongService.class, started).create().startCommand(0, 0);
        return activity;
    }
}
