package com.privevex.player.Object;

import java.util.ArrayList;

/**
 * The ad server's answer, as Gson reads it.
 */
public class AdsData {
    public ArrayList<AppData> adsList;

    public static class AppData {
        public String app_id;
        public String app_package_name;
        public String app_name;
        public String app_icon;
    }
}
