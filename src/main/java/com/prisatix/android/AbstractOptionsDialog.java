package com.prisatix.android;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * A dialog with a title and a vertical list of buttons. The subclass adds the buttons in create(),
 * which runs each time the dialog is shown, so the buttons follow the state at that moment.
 */
public abstract class AbstractOptionsDialog
{
	protected static final String TAG = "AbstractOptionsDialog";

	private final Context _context;
	private final String _title;
	private final Dialog _dialog;
	private final ArrayList<Button> _buttons = new ArrayList<Button>();

	public AbstractOptionsDialog(final Context context, final String title)
	{
		_context = context;
		_title = title;
		_dialog = new Dialog(context);
	}

	/** Adds the buttons with addButton. */
	public abstract void create();

	public void addButton(final int textColor, final String text, final View.OnClickListener listener)
	{
		_buttons.add(AndroidTools.getButton(_context, textColor, text, listener));
	}

	public void addButton(final String text, final View.OnClickListener listener)
	{
		_buttons.add(AndroidTools.getButton(_context, text, listener));
	}

	public void show()
	{
		_buttons.clear();
		create();
		AndroidTools.showDialog(_context, _dialog, _title, _buttons);
	}

	public void dismiss()
	{
		_dialog.dismiss();
	}
}
