/*
 * Keeps a set of strings in the private SharedPreferences file "channels", each saved with itself
 * as both key and value. findAll reads every entry and returns the values ordered by key through a
 * TreeSet. update adds an entry, remove deletes one, and findItem checks a stored value.
 */
package info.garnolio.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class ChannelsStore {
    private static final String PREFKEY = "channels";
    private SharedPreferences favoritePrefs;

    public ChannelsStore(Context context) {
        this.favoritePrefs = context.getSharedPreferences(PREFKEY, Context.MODE_PRIVATE);
    }

    public List<String> findAll() {

        Map<String, ?> items = favoritePrefs.getAll();
        SortedSet<String> keys = new TreeSet<String>(items.keySet());

        List<String> result = new ArrayList<>();
        for (String key : keys) {
            // The cast expects every entry in this file to be a String; a value of any other type
            // would throw ClassCastException here.
            result.add((String) items.get(key));
        }
        return result;
    }

    public boolean findItem(String key, String keySearch) {
        // Reads the value under keySearch, with an empty string when it is missing, and compares
        // it to key ignoring case; a null key throws NullPointerException.
        return key.equalsIgnoreCase(favoritePrefs.getString(keySearch, ""));
    }

    public boolean update(String key) {
        SharedPreferences.Editor preferencesEditor = favoritePrefs.edit();
        preferencesEditor.putString(key, key);
        // apply() writes in the background and reports no failure, so the method returns true
        // whether or not the write succeeds.
        preferencesEditor.apply();
        return true;
    }

    public boolean remove(String key) {
        // When the key is absent no editor is opened, and the result is true either way.
        if (favoritePrefs.contains(key)) {
            SharedPreferences.Editor preferenceEditor = favoritePrefs.edit();
            preferenceEditor.remove(key);
            preferenceEditor.apply();
        }
        return true;
    }
}
