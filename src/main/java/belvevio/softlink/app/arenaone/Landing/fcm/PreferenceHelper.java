/*
 * Reads and writes values in the app's default shared preferences, looking them up from the stored
 * context on every call. putString uses commit, so it writes synchronously and returns only after
 * the write finishes.
 */
package belvevio.softlink.app.arenaone.Landing.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    Context context;

    public PreferenceHelper(Context context) {
        this.context = context;
    }
    public void putString(String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(key, defaultValue);
    }
}
