package com.prisatix.android;

import android.app.AlertDialog;
import android.content.Context;

/** An AlertDialog made with its title and message; the caller adds the buttons and shows it. */
public class ExtendedAlertDialog extends AlertDialog
{
	public ExtendedAlertDialog(final Context context, final String title, final String message)
	{
		super(context);
		setTitle(title);
		setMessage(message);
	}
}
