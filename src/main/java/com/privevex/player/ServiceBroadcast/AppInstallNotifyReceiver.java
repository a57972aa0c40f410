/*
 * Reacts to package-install broadcasts by checking whether the new package is one of the apps
 * stored in the Database. When it is, the row's download field is set to "1" and the
 * "downloadcomplete" user default is saved, which stops AdsService from polling or restarting. If
 * one of this app's activities is then on top of the current task, the package name and app name
 * go out as an in-process "sendAppInstalled" broadcast.
 */
package com.privevex.player.ServiceBroadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.privevex.player.FiveStar.Database;
import com.privevex.player.Object.Utils;

import java.util.List;

public class AppInstallNotifyReceiver extends BroadcastReceiver{
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
            Log.e("package installed","no");
        }else if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
            Uri data = intent.getData();
            // For a data URI such as package:com.example.app, this yields com.example.app.
            String installedPackageName = data.getEncodedSchemeSpecificPart(); //gives package name
            String appname = null;
            try {
                ApplicationInfo applicationInfo ;
                PackageManager packageManager = context.getPackageManager();
                applicationInfo = packageManager.getApplicationInfo(installedPackageName, 0);
                packageManager.getApplicationIcon(applicationInfo);
                // If the package cannot be found, appname stays null and is sent as null.
                appname  = (String) packageManager.getApplicationLabel(applicationInfo);   //app name
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Database db = new Database(context);
            db.open();
            Cursor c = db.getUniqueRecord(installedPackageName);
            if (c.getCount() > 0) {
                db.open();
                db.updateDownload(installedPackageName, "1");
                db.close();
                Utils.saveToUserDefaults(context,"downloadcomplete","1");
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    Log.d("current task :", "CURRENT Activity ::"+ taskInfo.get(0).topActivity.getClass().getSimpleName());
                    ComponentName componentInfo = taskInfo.get(0).topActivity;
                    // The notice is sent only while one of this app's own activities is at the top
                    // of the running task.
                    if (componentInfo.getPackageName().equalsIgnoreCase(context.getPackageName())) {
                        sendAppInstalled(installedPackageName,appname);
                    }
                }
            }
            c.close();
            db.close();
        }
    }
    private void sendAppInstalled(String message,String appname) {
        Intent intent = new Intent("sendAppInstalled");
        sendAppInstalledBroadcast(intent, message,appname);
    }

    /**
     * Uses the context saved in onReceive, so it must only run after that assignment.
     * LocalBroadcastManager delivers only to receivers in this process.
     */
    private void sendAppInstalledBroadcast(Intent intent, String message,String appname) {
        intent.putExtra("message", message);
        intent.putExtra("appname", appname);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
