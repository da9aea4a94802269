// Stand-in for the License Verification Library (a licence server's client, not served by any
// registry): see README.
package com.android.vending.licensing;

import android.content.SharedPreferences;

/** Keeps string values obfuscated in the given preferences. */
public class PreferenceObfuscator
{
    private final SharedPreferences _preferences;
    private final AESObfuscator _obfuscator;
    private SharedPreferences.Editor _editor = null;

    public PreferenceObfuscator(SharedPreferences preferences, AESObfuscator obfuscator)
    {
        _preferences = preferences;
        _obfuscator = obfuscator;
    }

    /** Stored by the next commit. */
    public void putString(String key, String value)
    {
        if (_editor == null)
            _editor = _preferences.edit();
        _editor.putString(key, _obfuscator.obfuscate(value));
    }

    /** @return The value, or the default for a missing or unreadable one. */
    public String getString(String key, String defaultValue)
    {
        final String value = _preferences.getString(key, null);
        if (value == null)
            return defaultValue;
        try
        {
            return _obfuscator.unobfuscate(value);
        }
        catch (Exception e)
        {
            return defaultValue;
        }
    }

    public void commit()
    {
        if (_editor != null)
        {
            _editor.commit();
            _editor = null;
        }
    }
}
