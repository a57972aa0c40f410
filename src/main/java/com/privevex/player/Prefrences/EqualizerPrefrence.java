/*
 * Saves whether the equalizer is switched on as one boolean under "is_equalizer" in the private
 * file "my_preferences". onEqualizer commits at once on the calling thread, and isEqualizerOn
 * returns false until a value has been stored.
 */
package com.privevex.player.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class EqualizerPrefrence {

    private static final String MY_PREFERENCES = "my_preferences";
    private static final String IS_EQUALIZER = "is_equalizer";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    private static final int MODE_PRIVATE = 0;
    public EqualizerPrefrence(Context contex) {
        sharedPreferences = contex.getSharedPreferences(MY_PREFERENCES,MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    public void onEqualizer(boolean isOn){
        editor.putBoolean(IS_EQUALIZER,isOn);
        editor.commit();
    }
    public boolean isEqualizerOn(){
        return sharedPreferences.getBoolean(IS_EQUALIZER,false);
    }
}
