package com.ralveto.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreferences by file name: every call names the preferences file and the key.
 */
public class PrefsHelper {
    private final Context context;

    public PrefsHelper(Context context) {
        // Keeps the application context where there is one, so a long-held helper does not keep an
        // Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private SharedPreferences prefs(String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Stores an Integer, Long or Boolean as such and anything else as its String.
     */
    public void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Null is stored through putString, which SharedPreferences treats as removing the
            // key. Any other object, e.g. a Double 1.5, is kept as "1.5" and must be read back
            // with getString.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply() writes to disk later, but a read right after it already sees the new value.
        editor.apply();
    }

    public void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    /** null when nothing is stored under the key. */
    public String getString(String file, String key) {
        return prefs(file).getString(key, null);
    }

    /**
     * putValue and getValue behave exactly like putString and getString.
     */
    public void putValue(String file, String key, String value) {
        putString(file, key, value);
    }

    public String getValue(String file, String key) {
        return getString(file, key);
    }

    public void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public int getInt(String file, String key, int defValue) {
        return prefs(file).getInt(key, defValue);
    }

    public long getLong(String file, String key, long defValue) {
        return prefs(file).getLong(key, defValue);
    }

    public void putStringSet(String file, String key, Set<String> values) {
        // Stores a copy, since a set given to SharedPreferences must not change afterwards. A null
        // set throws NullPointerException here.
        prefs(file).edit().putStringSet(key, new HashSet<>(values)).apply();
    }

    /** A copy the caller may change; empty when nothing is stored. */
    public Set<String> getStringSet(String file, String key) {
        return new HashSet<>(prefs(file).getStringSet(key, new HashSet<String>()));
    }
}
