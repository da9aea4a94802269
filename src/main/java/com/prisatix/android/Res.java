package com.prisatix.android;

import android.content.Context;
import android.content.res.Resources;

/** Gives access to the app's resources for code that has no context of its own. */
public final class Res
{
    // ......................................................
    // Member fields.
    // ......................................................
    private static Resources s_resources = null;

    // ......................................................
    // Constructor(s).
    // ......................................................
    private Res()
    {
    }

    // ......................................................
    // Static methods.
    // ......................................................
    public static void initialize(Context context)
    {
        // Only the first call with a context takes effect, like SavedPreferences.initialize.
        if (s_resources == null && context != null)
            s_resources = context.getResources();
    }
}
