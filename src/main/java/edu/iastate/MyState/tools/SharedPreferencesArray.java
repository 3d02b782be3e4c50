/*
 * Reads and writes a string array in SharedPreferences as a count plus one entry per element.
 * getStringArray sizes its result from the count, giving an empty array when nothing was saved and
 * null for any missing element. putStringArray drops entries past the new length and then writes
 * the count and every element in one editor, saved with apply.
 */
package edu.iastate.MyState.tools;

import android.content.SharedPreferences;

/**
 * Keeps an ordered array of strings in SharedPreferences: the length under "key_size" and each
 * element under "key_index". Written in Java so that Kotlin callers see the array as a platform
 * type and may treat its elements as nullable or not.
 */
public class SharedPreferencesArray {

    public static String[] getStringArray(SharedPreferences prefs, String key) {
        int size = prefs.getInt(key + "_size", 0);
        String[] values = new String[size];
        for (int i = 0; i < size; i++) {
            values[i] = prefs.getString(key + "_" + i, null);
        }
        return values;
    }

    public static void putStringArray(SharedPreferences prefs, String key, String... values) {
        SharedPreferences.Editor editor = prefs.edit();
        int oldSize = prefs.getInt(key + "_size", 0);
        // Example: replacing 5 saved values with 3 removes key_3 and key_4, which the new count
        // would otherwise leave behind.
        for (int i = values.length; i < oldSize; i++) {
            editor.remove(key + "_" + i);
        }
        editor.putInt(key + "_size", values.length);
        for (int i = 0; i < values.length; i++) {
            editor.putString(key + "_" + i, values[i]);
        }
        editor.apply();
    }
}
