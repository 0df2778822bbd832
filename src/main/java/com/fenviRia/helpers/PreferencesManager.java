/*
 * Wraps the default SharedPreferences of the application context in a singleton whose typed
 * getters fall back to a default the caller gives.
 */
package com.fenviRia.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads the app's saved settings.
 */
public class PreferencesManager {

    private static PreferencesManager instance;
    private Context context;
    private SharedPreferences preferences;

    private PreferencesManager(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferencesManager getInstance(Context context) {
        // A new instance is built whenever the application context differs from the held one.
        // Keeping the application context, not the caller's, avoids holding an activity.
        if (instance == null || instance.context != context.getApplicationContext())
            instance = new PreferencesManager(context.getApplicationContext());
        return instance;
    }

    public int getIntValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public float getFloatValue(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }
}
