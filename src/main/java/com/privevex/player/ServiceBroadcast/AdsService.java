/*
 * A background service that polls a remote endpoint for a list of apps and records, in the local
 * Database, each one it does not already hold. A Timer started in onCreate sends the first request
 * after half a second and then one every ten seconds. Each run, and the restart in onDestroy, is
 * skipped once the "downloadcomplete" user default holds any non-empty value;
 * AppInstallNotifyReceiver sets that value when a listed package is installed. Responses are
 * parsed with Gson into AdsData and inserted row by row.
 */
package com.privevex.player.ServiceBroadcast;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.privevex.player.FiveStar.Database;
import com.privevex.player.Object.AdsData;
import com.privevex.player.Object.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class AdsService extends Service {
    Timer time;
    Context mcontext;
    AdsData adsData;
    String url="https://ads.example/adsremover/index.php/adsremover/get_app_data";
    @Override
    public void onCreate() {
        super.onCreate();
        mcontext=this;

        if (time == null) {
            time = new Timer();
            // With fixed-rate scheduling, runs delayed by a slow request (up to the 60-second
            // timeout) fire back to back to catch up.
            time.scheduleAtFixedRate(new Timertask(), 500, 10000);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The old timer thread is cancelled before the restart below, which creates a new service
        // instance with its own timer.
        time.cancel();
        if(!Utils.getFromUserDefaults(AdsService.this,"downloadcomplete").equals("")){
            return;
        }else {
            startService(new Intent(getApplicationContext(), AdsService.class));
        }
    }

    public class Timertask extends TimerTask {
        public void run() {
            if(!Utils.getFromUserDefaults(AdsService.this,"downloadcomplete").equals("")){
                return;
            }else {
                // A Timer thread has no Looper, so the request and its callbacks run on this thread
                // through SyncHttpClient, and the run returns in time for the next one.
                getAppData();
                Log.e("service running", "true");
            }
        }
    }

    /**
     * Sends app_id 1 as a form parameter with a 60-second timeout, and the handler's callbacks
     * finish before this method returns.
     */
    public void getAppData() {
        RequestParams params = new RequestParams();
        params.add("app_id", "1");
        Log.e("request params", "" + params.toString());
        AsyncHttpClient client = new SyncHttpClient();
        client.setTimeout(60000);
        client.post(url, params, new AppDataResponseHandler());
    }

    public class AppDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String res = new String(responseBody);
            Log.e("AppData", "" + res);
            final Database database = new Database(mcontext);
            adsData = new Gson().fromJson(res, AdsData.class);
            // Each ad is looked up by package name, so an ad already stored is left as it is and
            // later runs add no duplicates. New rows start with the three trailing fields set to
            // "0".
            for (int i = 0; i < adsData.adsList.size(); i++) {
                database.open();
                Cursor cursor = database.getUniqueRecord(adsData.adsList.get(i).app_package_name);
                Log.e("cursour count", "" + cursor.getCount());
                if (cursor.getCount() > 0) {
                    database.close();
                } else{
                    database.inserAdsData(adsData.adsList.get(i).app_id,
                            adsData.adsList.get(i).app_package_name,
                            adsData.adsList.get(i).app_name,
                            adsData.adsList.get(i).app_icon,"0","0","0");

                }
                cursor.close();
                database.close();
            }

        }

        /**
         * A failed request is dropped, and the next timer run asks again.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }
}
