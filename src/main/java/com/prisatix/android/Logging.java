package com.prisatix.android;

/** Switches the app's own logging on or off for the whole process. */
public final class Logging
{
    // ......................................................
    // Member fields.
    // ......................................................
    private static boolean s_isLogging = true;

    // ......................................................
    // Constructor(s).
    // ......................................................
    private Logging()
    {
    }

    // ......................................................
    // Static methods.
    // ......................................................
    /** @param isLogging True to log, false to keep quiet. */
    public static void setLogging(boolean isLogging)
    {
        s_isLogging = isLogging;
    }
}
