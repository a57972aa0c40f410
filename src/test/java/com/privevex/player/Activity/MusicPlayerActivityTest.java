/*
 * Opens the launcher with three files in the music folder and taps position 1. It then checks that
 * only the two audio files are listed, in name order, and that SongService.mp holds and plays
 * second.mp3. It also checks that notification 1111 is posted and that the player bar shows the
 * title. Finally it checks that the Pause and Play buttons toggle mp and swap which one is
 * visible.
 */
package com.privevex.player.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privevex.player.PlayerHost;
import com.privevex.player.R;
import com.privevex.player.ServiceBroadcast.SongService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** Opening the player and playing a song. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {
    @Test
    public void launcherListsTheMusicFolderAndPlaysTheTappedSong() throws Exception {
        MusicPlayerActivity activity = PlayerHost.openAndTap(1, "first.mp3", "second.mp3", "notes.txt");

        ListView list = (ListView) activity.findViewById(R.id.listViewSongs);
        // "notes.txt" fails the extension filter, leaving 2 items.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("first.mp3", list.getAdapter().getItem(0).toString());
        assertEquals("second.mp3", list.getAdapter().getItem(1).toString());
        String second = new File(PlayerHost.music(), "second.mp3").getPath();
        // After sorting, position 1 is "second.mp3".
        assertEquals(DataSource.toDataSource(second), shadowOf(SongService.mp).getDataSource());
        assertTrue(SongService.mp.isPlaying());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1111));
        assertEquals(View.VISIBLE, MusicPlayerActivity.linearLayoutPlay.getVisibility());
        assertEquals("second.mp3", ((TextView) activity.findViewById(R.id.textNowPlaying)).getText().toString());

        // The click runs Controls.pauseControl and then changeButton, so Play becomes visible.
        MusicPlayerActivity.Pause.performClick();
        assertFalse(SongService.mp.isPlaying());
        assertEquals(View.VISIBLE, MusicPlayerActivity.Play.getVisibility());
        assertEquals(View.GONE, MusicPlayerActivity.Pause.getVisibility());
        MusicPlayerActivity.Play.performClick();
        assertTrue(SongService.mp.isPlaying());
        assertEquals(View.VISIBLE, MusicPlayerActivity.Pause.getVisibility());
    }
}
