/*
 * Stores the chosen equalizer tune as an int under "mode" in the private file "equalizer_tune",
 * and reads it back with 0 as the default before the first save. setEqualizerTune commits
 * synchronously through the editor created once in the constructor.
 */
package com.privevex.player.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class EqualizerTunePrefrences {
    SharedPreferences sharedPreferences;
    Context context;
    SharedPreferences.Editor editor;
    private static final String MY_PREFERENCES = "equalizer_tune";
    private static final int MODE_PRIVATE = 0;
    private static final String MODE = "mode";
    public EqualizerTunePrefrences(Context contex) {
        sharedPreferences = contex.getSharedPreferences(MY_PREFERENCES,MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    public void setEqualizerTune(int mode){
        editor.putInt(MODE,mode);
        editor.commit();
    }
    public int getEqualizerTune(){
        return sharedPreferences.getInt(MODE,0);
    }


}
