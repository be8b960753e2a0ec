/*
 * Wraps one boolean entry of a PreferenceStore's SharedPreferences. The value is read lazily on
 * first access and then cached, while writes go out through apply and update the cache at once.
 */
package unnamed;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public final String key;
    public final PreferenceStore storage;
    public final boolean defaultValue;
    public boolean loaded;
    public boolean value;

    public BooleanPreference(PreferenceStore p_storagePreferences, String p_key, boolean p_defaultValue) {
        storage = p_storagePreferences;
        Trace.checkNotEmpty(p_key);
        key = p_key;
        defaultValue = p_defaultValue;
    }

    public final void setValue(boolean p_value) {
        SharedPreferences.Editor editor = storage.getPreferences().edit();
        editor.putBoolean(key, p_value);
        editor.apply();
        value = p_value;
    }

    public final boolean getValue() {
        // The first call reads storage, falling back to defaultValue when the key is absent, and
        // sets loaded. Later calls return the cached field without touching storage.
        if (!loaded) {
            loaded = true;
            value = storage
            				.getPreferences()
            				.getBoolean(key, defaultValue);
        }
        return value;
    }
}
