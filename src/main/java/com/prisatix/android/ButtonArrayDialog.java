package com.prisatix.android;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** A dialog with a title, a text that scrolls when it is long, and the given buttons under it. */
public class ButtonArrayDialog extends Dialog
{
	protected static final String TAG = "ButtonArrayDialog";

	/** The buttons are stacked. */
	public ButtonArrayDialog(final Context context, final String title, final String text, final Button[] buttons)
	{
		this(context, title, text, buttons, LinearLayout.VERTICAL);
	}

	/**
	 * @param buttonOrientation LinearLayout.VERTICAL to stack the buttons, LinearLayout.HORIZONTAL
	 *        to lay them side by side.
	 */
	public ButtonArrayDialog(final Context context, final String title, final String text, final Button[] buttons, final int buttonOrientation)
	{
		super(context);
		setTitle(title);

		final LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		final ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		final TextView textView = new TextView(context);
		textView.setPadding(8, 8, 8, 8);
		textView.setText(text);
		scrollView.addView(textView);
		linearLayout.addView(scrollView);

		final LinearLayout linearLayoutButtons = new LinearLayout(context);
		linearLayoutButtons.setOrientation(buttonOrientation);
		// Side by side, the buttons share the width equally.
		final boolean isRow = (buttonOrientation == LinearLayout.HORIZONTAL);
		for (Button button : buttons)
		{
			AndroidTools.addLinearLayoutButton(linearLayoutButtons, button, isRow ? 0 : LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, isRow ? 1.0f : 0.0f);
		}
		linearLayout.addView(linearLayoutButtons);

		setContentView(linearLayout);
	}
}
