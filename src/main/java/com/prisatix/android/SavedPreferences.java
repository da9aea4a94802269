package com.prisatix.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.Set;

/** Persistent application preferences.
 */
public final class SavedPreferences
{
    // ......................................................
    // Constants / Enums.
    // ......................................................
    protected static final String TAG = SavedPreferences.class.getSimpleName();

    // ......................................................
    // Member fields.
    // ......................................................
    private static boolean s_isInitialized = false;
    /**
     * All values live in this one private preferences file. Renaming it makes previously stored
     * values unreachable.
     */
    private static String s_preferencesFileName = "SavedPreferences.txt";
    private static SharedPreferences s_sharedPreferences = null;
    /**
     * One editor is shared by all setters. Each setter commits at once, so no change stays pending
     * between calls.
     */
    private static SharedPreferences.Editor s_sharedPreferencesEditor = null;
    private static Context s_context = null;

    // ......................................................
    // Constructor(s).
    // ......................................................
    private SavedPreferences()
    {
    }

    // ......................................................
    // Static methods.
    // ......................................................
    public static void initialize(Context context)
    {
    	// Only the first successful call takes effect, and a context given later is ignored. If
    	// getSharedPreferences throws, the flag stays false and the next call retries.
    	if (!s_isInitialized && context != null)
    	{
    		try
            {
                s_context = context;
                s_sharedPreferences = s_context.getSharedPreferences(s_preferencesFileName, Context.MODE_PRIVATE);
                s_sharedPreferencesEditor = s_sharedPreferences.edit();

                s_isInitialized = true;
            }
            catch (Throwable error)
            {
                Log.e(TAG + ".initialize", error.getMessage(), error);
            }
    	}
    }

    /** Retrieves a String value from the preferences.
     * @param name The name of the setting to retrieve.
     * @param defaultValue The value to return if the setting does not exist.
     * @return The preference value if it exists, or the given default value.
     */
    public static String getString(String name, String defaultValue)
    {
        // Before initialize() succeeds the default is returned. It is also returned, with the
        // failure logged, when the stored value has another type, because SharedPreferences then
        // throws ClassCastException.
        if (s_sharedPreferences != null)
        {
            try
            {
                return s_sharedPreferences.getString(name, defaultValue);
            }
            catch (Exception error)
            {
                Log.e(TAG + ".getStringPreference", error.getMessage(), error);
            }
        }
        return defaultValue;
    }

    /** Retrieves a float value from the preferences.
     * @param name The name of the setting to retrieve.
     * @param defaultValue The value to return if the setting does not exist.
     * @return The preference value if it exists, or the given default value.
     */
    public static float getFloat(String name, float defaultValue)
    {
        // Same fallback rules as getString.
        if (s_sharedPreferences != null)
        {
            try
            {
                return s_sharedPreferences.getFloat(name, defaultValue);
            }
            catch (Exception error)
            {
                Log.e(TAG + ".getFloatPreference", error.getMessage(), error);
            }
        }
        return defaultValue;
    }
    
    /** Retrieves an int value from the preferences.
     * @param name The name of the setting to retrieve.
     * @param defaultValue The value to return if the setting does not exist.
     * @return The preference value if it exists, or the given default value.
     */
    public static int getInt(String name, int defaultValue)
    {
        // Same fallback rules as getString.
        if (s_sharedPreferences != null)
        {
            try
            {
                return s_sharedPreferences.getInt(name, defaultValue);
            }
            catch (Exception error)
            {
                Log.e(TAG + ".getIntPreference", error.getMessage(), error);
            }
        }
        return defaultValue;
    }

    /** Retrieves a boolean value from the preferences.
     * @param name The name of the setting to retrieve.
     * @param defaultValue The value to return if the setting does not exist.
     * @return The preference value if it exists, or the given default value.
     */
    public static boolean getBoolean(String name, boolean defaultValue)
    {
        // Same fallback rules as getString.
        if (s_sharedPreferences != null)
        {
            try
            {
                return s_sharedPreferences.getBoolean(name, defaultValue);
            }
            catch (Exception error)
            {
                Log.e(TAG + ".getBooleanPreference", error.getMessage(), error);
            }
        }
        return defaultValue;
    }

    /** Sets a String value in the preferences and commits it immediately.
     *
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public static void setString(String key, String value)
    {
        // Before initialize() the value is dropped without notice. commit() writes synchronously
        // on the calling thread, and its result is not checked.
        if (s_sharedPreferencesEditor != null)
        {
            s_sharedPreferencesEditor.putString(key, value);
            s_sharedPreferencesEditor.commit();
        }
    }

    /** Sets a float value in the preferences and commits it immediately.
     *
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public static void setFloat(String key, float value)
    {
        if (s_sharedPreferencesEditor != null)
        {
            s_sharedPreferencesEditor.putFloat(key, value);
            s_sharedPreferencesEditor.commit();
        }
    }

    /** Sets an int value in the preferences and commits it immediately.
     *
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public static void setInt(String key, int value)
    {
        if (s_sharedPreferencesEditor != null)
        {
            s_sharedPreferencesEditor.putInt(key, value);
            s_sharedPreferencesEditor.commit();
        }
    }

    /** Sets a boolean value in the preferences and commits it immediately.
     *
     * @param key The name of the preference to modify.
     * @param value The new value for the preference.
     */
    public static void setBoolean(String key, boolean value)
    {
        if (s_sharedPreferencesEditor != null)
        {
            s_sharedPreferencesEditor.putBoolean(key, value);
            s_sharedPreferencesEditor.commit();
        }
    }

    /**
     * Removes every stored key and commits once. With no keys only an empty commit runs. Does
     * nothing before initialize().
     */
    public static void deleteAll()
    {
        if (s_sharedPreferences != null &&
            s_sharedPreferencesEditor != null)
        {
            Map<String, ?> map = s_sharedPreferences.getAll();
            if (map != null)
            {
                Set<String> keys = map.keySet();
                if (keys != null)
                {
                    for (String key : keys)
                    {
                        s_sharedPreferencesEditor.remove(key);
                    }
                    s_sharedPreferencesEditor.commit();
                }
            }
        }
    }
}
