/*
 * Keeps a second x and y angle pair in its own private file "bass_set_angle", using the same
 * "is_x" and "is_y" keys as the other angle store. The separate file name keeps the two pairs from
 * overwriting each other, and reads default to 0 before any save.
 */
package com.privevex.player.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class BassAnglePrefrences {
    SharedPreferences sharedPreferences;
    Context context;
    SharedPreferences.Editor editor;
    private static final String MY_PREFERENCES = "bass_set_angle";
    private static final int MODE_PRIVATE = 0;
    private static final String is_x = "is_x";
    private static final String is_y = "is_y";
    public BassAnglePrefrences(Context contex) {
        sharedPreferences = contex.getSharedPreferences(MY_PREFERENCES,MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    public void setAngle(float x,float y){
        editor.putFloat(is_x,x);
        editor.putFloat(is_y,y);
        editor.commit();
    }
    public float getAnlgeX(){
        return sharedPreferences.getFloat(is_x,0);
    }
    public float getAnlgeY(){
        return sharedPreferences.getFloat(is_y,0);
    }

}
