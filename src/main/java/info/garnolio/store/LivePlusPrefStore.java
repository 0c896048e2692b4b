/*
 * Stores and reads string settings in the app-private "live_plus" preferences file.
 */
package info.garnolio.store;

import android.content.Context;
import android.content.SharedPreferences;

public class LivePlusPrefStore {
    private static final String PREFKEY = "live_plus";
    private SharedPreferences livePlusPrefs;

    public LivePlusPrefStore(Context context) {
        this.livePlusPrefs = context.getSharedPreferences(PREFKEY, Context.MODE_PRIVATE);
    }

    public void addPreference(String key, String value) {
        // apply() writes to disk in the background, but a read made right after it already sees
        // the new value.
        livePlusPrefs.edit().putString(key, value).apply();
    }

    public String getPreferenceValue(String key) {
        return getPreferenceValue(key, "");
    }

    public String getPreferenceValue(String key, String defaultValue) {
        return livePlusPrefs.getString(key, defaultValue);
    }
}
