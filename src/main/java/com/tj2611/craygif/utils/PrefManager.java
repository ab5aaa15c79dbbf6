/*
 * Reads strings by key from the app's default shared preferences. Nothing is written through this
 * class.
 */
package com.tj2611.craygif.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {

    SharedPreferences mPreferences;

    public PrefManager(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** An unset key reads as "". */
    public String getString(String key) {
        // A missing key cannot be told apart from a stored empty string.
        return mPreferences.getString(key, "");
    }
}
