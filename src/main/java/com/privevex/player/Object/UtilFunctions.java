/*
 * Tells whether a service is running by scanning ActivityManager.getRunningServices for a class
 * name that matches exactly, so callers pass the fully qualified name, e.g.
 * SongService.class.getName().
 */
package com.privevex.player.Object;

import android.app.ActivityManager;
import android.content.Context;

public class UtilFunctions {
    /**
     * Whether the ActivityManager lists the service of that class name as running.
     */
    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
