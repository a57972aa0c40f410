/*
 * Drives AdsService and AppInstallNotifyReceiver through Robolectric. Each test launches
 * MusicPlayerActivity to obtain AdsService's start intent and points the service's url at a local
 * AdsServer with given JSON. It then watches the rows that land in Database. The tests cover four
 * things: each advertised package is stored once across runs; a "downloadcomplete" preference of
 * "1" stops requests; polling repeats until the service is destroyed; and installing an advertised
 * app sets the preference, and when the launcher is the top task it also updates the download flag
 * and shows a toast.
 */
package com.privevex.player.ServiceBroadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.privevex.player.Activity.MusicPlayerActivity;
import com.privevex.player.FiveStar.Database;
import com.privevex.player.Object.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import adserver.AdsServer;

/** The advertised apps and their installs. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {
    Application app = RuntimeEnvironment.getApplication();
    List<ServiceController<AdsService>> services = new ArrayList<ServiceController<AdsService>>();

    /**
     * Services left running would keep polling after their test ends.
     */
    @After
    public void destroyServices() {
        for (ServiceController<AdsService> service : services) {
            service.destroy();
        }
    }

    /**
     * Builds JSON in AdsData's shape, with app_id set to position plus one. For example ads("a")
     * gives {"adsList":[{"app_id":"1","app_package_name":"a","app_name":"App
     * 1","app_icon":"icon.png"}]}.
     */
    static String ads(String... packages) {
        StringBuilder json = new StringBuilder("{\"adsList\":[");
        for (int i = 0; i < packages.length; i++) {
            json.append(i == 0 ? "" : ",").append("{\"app_id\":\"").append(i + 1)
                    .append("\",\"app_package_name\":\"").append(packages[i])
                    .append("\",\"app_name\":\"App ").append(i + 1).append("\",\"app_icon\":\"icon.png\"}");
        }
        return json.append("]}").toString();
    }

    /** Opens the launcher and runs the AdsService that it starts, pointed at the stand-in ad server. */
    AdsServer startService(String json) throws Exception {
        AdsServer server = new AdsServer(0, json);
        Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AdsService.class.getName(), started.getComponent().getClassName());
        ServiceController<AdsService> service = Robolectric.buildService(AdsService.class, started);
        // Set on the instance before create, so the service's first request already goes to this
        // server.
        service.get().url = server.url();
        service.create().startCommand(0, 0);
        services.add(service);
        return server;
    }

    /**
     * Opens and closes its own Database and cursor, so calls can repeat while a service writes.
     */
    int rows(String packageName) {
        Database database = new Database(app).open();
        Cursor cursor = database.getUniqueRecord(packageName);
        int count = cursor.getCount();
        cursor.close();
        database.close();
        return count;
    }

    /**
     * Up to 200 waits of 100 ms, about 20 s. It returns without failing when time runs out and
     * leaves the verdict to the assertions that follow.
     */
    void waitForRow(String packageName) throws InterruptedException {
        for (int i = 0; i < 200 && rows(packageName) == 0; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void adsServiceStoresEachAdvertisedAppOnce() throws Exception {
        AdsServer first = startService(ads("com.example.one", "com.example.two"));
        waitForRow("com.example.two");
        assertTrue(first.requests.toString().contains("app_id=1"));
        assertEquals(1, rows("com.example.one"));
        assertEquals(1, rows("com.example.two"));

        // "com.example.one" is already stored, and after this second run it still has exactly one
        // row.
        startService(ads("com.example.one", "com.example.three"));
        waitForRow("com.example.three");
        assertEquals(1, rows("com.example.three"));
        assertEquals(1, rows("com.example.one"));

        // With the preference at "1", the service makes no request within 2 s and stores nothing.
        Utils.saveToUserDefaults(app, "downloadcomplete", "1");
        AdsServer after = startService(ads("com.example.four"));
        Thread.sleep(2000);
        assertEquals("", after.requests.toString());
        assertEquals(0, rows("com.example.four"));
    }

    static int polls(AdsServer server) {
        // The -1 limit keeps trailing empty pieces, so n occurrences always give n+1 pieces. For
        // example "x app_id=1 y app_id=1" splits into 3 pieces, giving 2.
        return server.requests.toString().split("app_id=1", -1).length - 1;
    }

    @Test
    public void adsServicePollsEvery10SecondsUntilDestroyed() throws Exception {
        AdsServer server = startService(ads("com.example.one"));
        // Waits up to 150 × 100 ms = 15 s for a second poll. With a 10 s interval the count must
        // be exactly 2 by then.
        for (int i = 0; i < 150 && polls(server) < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, polls(server));
        services.remove(0).destroy();
        // 11 s is longer than one interval, so an unchanged count shows destroy stopped the
        // polling.
        Thread.sleep(11000);
        assertEquals(2, polls(server));
    }

    /** Robolectric registers manifest receivers by action alone, so the scheme-bound broadcast is addressed to it. */
    void install(String packageName) {
        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName))
                .setComponent(new ComponentName(app, AppInstallNotifyReceiver.class)));
    }

    /**
     * Idling the main looper runs the queued receiver before the caller's assertions.
     */
    void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAdvertisedAppsInstallIsRecordedAndShown() {
        Database database = new Database(app).open();
        // The row starts with the download flag at "0".
        database.inserAdsData("1", "com.example.game", "Game", "icon.png", "0", "0", "0");
        database.close();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        // Gives the package the label "Game", which appears later in the toast text.
        shadowOf(app.getPackageManager()).installPackage(game);
        Robolectric.buildActivity(MusicPlayerActivity.class).setup();
        // A package that is not in the ads table leaves the preference at "".
        install("com.example.other");
        assertEquals("", Utils.getFromUserDefaults(app, "downloadcomplete"));
        install("com.example.game");
        // An advertised package sets the preference even though the launcher is not the top task,
        // and no toast appears.
        assertEquals("1", Utils.getFromUserDefaults(app, "downloadcomplete"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Listing MusicPlayerActivity as the top task lets the next install also set the download
        // flag and show the toast through the resumed activity's receiver.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MusicPlayerActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        install("com.example.game");
        // The same Database object can be reopened; open calls getWritableDatabase again.
        database.open();
        Cursor cursor = database.getUniqueRecord("com.example.game");
        cursor.moveToFirst();
        assertEquals("1", cursor.getString(cursor.getColumnIndex("download")));
        database.close();
        assertEquals("1", Utils.getFromUserDefaults(app, "downloadcomplete"));
        assertEquals("Game is installed", ShadowToast.getTextOfLatestToast());
    }
}
