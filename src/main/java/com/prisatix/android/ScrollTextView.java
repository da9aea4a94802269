package com.prisatix.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A ScalableTextView in a ScrollView. The text size factor comes from the saved preferences, and
 * the scroll position survives a restart of the activity.
 */
public class ScrollTextView extends ScrollView
{
	protected static final String TAG = "ScrollTextView";

	/**
	 * The framework saves and restores a view's state under its id. A fixed id, below the range of
	 * resource ids, finds the state again in the restarted activity.
	 */
	private static final int VIEW_ID = 0x00051701;

	protected ScalableTextView _textView = null;

	/**
	 * @param savedInstanceState The state that the activity was restarted with, or null. The
	 *        activity restores the scroll position in it through this view's id once it has called
	 *        onCreate, so a screen has one ScrollTextView at most.
	 */
	public ScrollTextView(Activity activity, Bundle savedInstanceState)
	{
		super(activity);
		setId(VIEW_ID);

		_textView = new ScalableTextView(activity);
		_textView.setBackgroundColor(Color.TRANSPARENT);
		addView(_textView);
	}

	public void setTextColor(int color)
	{
		_textView.setTextColor(color);
	}

	/** @param style A Typeface style, such as Typeface.NORMAL. */
	public void setStyle(int style)
	{
		_textView.setTypeface(_textView.getTypeface(), style);
	}

	public void setHtmlText(String text, Html.ImageGetter imageGetter, boolean replaceNewlines)
	{
		_textView.setHtmlText(text, imageGetter, replaceNewlines);
	}

	/**
	 * Returns the text from the first visible line on, in parts at line breaks, without empty
	 * parts, so that reading aloud starts where the reader scrolled to.
	 */
	public String[] getTextForVoiceOutput()
	{
		String text = _textView.getText().toString();
		final Layout layout = _textView.getLayout();
		if (layout != null)
		{
			final int line = layout.getLineForVertical(Math.max(0, getScrollY() - _textView.getTop() - _textView.getTotalPaddingTop()));
			text = text.substring(layout.getLineStart(line));
		}
		final ArrayList<String> parts = new ArrayList<String>();
		for (String part : text.split("\n"))
		{
			if (part.trim().length() > 0)
				parts.add(part.trim());
		}
		return parts.toArray(new String[parts.size()]);
	}
}
