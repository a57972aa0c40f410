package com.privevex.player.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the virtualizer progress as an int under key "is_virtualizer" in the "my_virtualizer"
 * file. Reads give 0 before the first save.
 */
public class VirtualizerPrefrence {

    private static final String MY_PREFERENCES = "my_virtualizer";
    private static final String IS_VIRTUALIZER = "is_virtualizer";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private static final int MODE_PRIVATE = 0;
    public VirtualizerPrefrence(Context contex) {
        sharedPreferences = contex.getSharedPreferences(MY_PREFERENCES,MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    public void setVirtualizerProgress(int progress){
        editor.putInt(IS_VIRTUALIZER,progress);
        editor.commit();
    }
    public int getVirtualizerProgress(){
        return sharedPreferences.getInt(IS_VIRTUALIZER,0);
    }
}
