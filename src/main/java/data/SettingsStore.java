/*
 * Static singleton around one private SharedPreferences store. init must run before getInstance,
 * which returns null until then.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings in SharedPreferences; App sets it up when the app starts. */
public class SettingsStore {
    private static SettingsStore instance;
    private final SharedPreferences preferences;

    private SettingsStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context keeps the store from holding an Activity for the app's lifetime.
        instance = new SettingsStore(context.getApplicationContext());
    }

    public static SettingsStore getInstance() {
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, while later getInt calls already see the new
        // value.
        preferences.edit().putInt(key, value).apply();
    }
}
