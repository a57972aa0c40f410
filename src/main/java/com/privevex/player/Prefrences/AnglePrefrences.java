/*
 * Persists one pair of float angles, x and y, in the private preferences file "set_angle".
 * setAngle writes both values through the single editor made in the constructor and commits them
 * together. Each getter reads its value back and gives 0 until the first save.
 */
package com.privevex.player.Prefrences;

import android.content.Context;
import android.content.SharedPreferences;

public class AnglePrefrences {
    SharedPreferences sharedPreferences;
    Context context;
    SharedPreferences.Editor editor;
    private static final String MY_PREFERENCES = "set_angle";
    private static final int MODE_PRIVATE = 0;
    private static final String is_x = "is_x";
    private static final String is_y = "is_y";
    public AnglePrefrences(Context contex) {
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
