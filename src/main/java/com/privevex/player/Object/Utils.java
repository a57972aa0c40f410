package com.privevex.player.Object;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String user defaults in the app's default SharedPreferences; "" when nothing is stored.
 */
public class Utils {
    public static void saveToUserDefaults(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static String getFromUserDefaults(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
