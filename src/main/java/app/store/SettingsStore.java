/*
 * Each call fetches the "settings" file from App's context, so it works only after App.onCreate
 * has set that context. putString saves with apply, which writes in the background.
 */
package app.store;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.app.App;

/**
 * The app's saved settings, in one SharedPreferences file.
 */
public final class SettingsStore {
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
