/*
 * Reads string values from the app's private "application_preferences" store, or clears it,
 * fetching the store again on each call; getPreference returns null for a missing key.
 */
package belvevio.softlink.app.arenaone.Landing.Chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceCache {
    private Context context;
    private SharedPreferences prefs;

    public PreferenceCache(Context context) {
        this.context = context;
    }

    public String getPreference(String key) {
            prefs = context.getSharedPreferences("application_preferences", context.MODE_PRIVATE);
            return prefs.getString(key, null);
    }

    public void clear() {
        prefs = context.getSharedPreferences("application_preferences", context.MODE_PRIVATE);
        // apply() updates the in-memory store at once and writes to disk in the background.
        prefs.edit().clear().apply();
    }

}
