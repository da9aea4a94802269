package com.prisatix.android;

import android.content.Context;

/** The button of the app's screens and dialogs. */
public class Button extends android.widget.Button
{
    public Button(Context context)
    {
        super(context);
    }
}
