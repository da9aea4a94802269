/*
 * Builds a screen with a Back button that finishes the activity, above a scrollable vertical
 * column whose first child is a bold, enlarged caption. Subclasses add further views to
 * _linearLayoutScrollView below the caption. Orientation changes re-style the button, and
 * setTextPadding keeps the caption's padding in step with the other text.
 */
package com.prisatix.android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class AbstractBackButtonLayout extends AbstractAdLayout
{
	protected Button _buttonOk = null;
	protected ScrollView _scrollViewContent = null;
	protected LinearLayout _linearLayoutScrollView = null;
	protected TextView _textViewCaption = null;

	public AbstractBackButtonLayout(final Activity activity, final String caption)
	{
		super(activity);

		{
			_buttonOk = new Button(_activity);
			_buttonOk.setText(Text.get("Back"));
			// Weight 1 lets the single button fill the button bar.
			_buttonOk.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
			_buttonOk.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(final View v) 
				{
					buttonOk(v);
				}
			});
			addViewToButtons(_buttonOk);
		}

		_scrollViewContent = new ScrollView(_activity);
		_scrollViewContent.setBackgroundColor(Color.TRANSPARENT);
		_scrollViewContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addViewToContent(_scrollViewContent);

		_linearLayoutScrollView = new LinearLayout(_activity);
		_linearLayoutScrollView.setBackgroundColor(Color.TRANSPARENT);
		_linearLayoutScrollView.setOrientation(LinearLayout.VERTICAL);
		_linearLayoutScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		_scrollViewContent.addView(_linearLayoutScrollView);
		
		_textViewCaption = new TextView(_activity);
		_textViewCaption.setBackgroundColor(Color.TRANSPARENT);
		_textViewCaption.setPadding(0, 4, 0, 24);
		_textViewCaption.setTextColor(SavedPreferences.getInt("TextColor", Color.WHITE));
		// Scales the default size by 1.25 × 1.20 = 1.5, for example 16 px to 24 px.
		_textViewCaption.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textViewCaption.getTextSize() * 1.25f * 1.20f);
		_textViewCaption.setTypeface(_textViewCaption.getTypeface(), Typeface.BOLD);
		_textViewCaption.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		_textViewCaption.setText(caption);
		
		_linearLayoutScrollView.addView(_textViewCaption);
	}

	@Override
	public void setPortraitOrLandscape()
	{
		// The superclass runs first, which sets _isPortrait and moves the ad container before the
		// button is re-styled.
		super.setPortraitOrLandscape();
		setButtonContainerPadding();
		if (_isPortrait)
		{
			_buttonOk.setText(Text.get("Back"));
			_buttonOk.setMinWidth((int) (2.0f * _buttonOk.getTextSize()));
			_buttonOk.setLineSpacing(0.0f, 1.0f);
		}
		else
		{
			// In landscape the label is stacked one character per line, with a wider minimum width
			// and a 0.77 line spacing factor to keep the column compact.
			_buttonOk.setText(Tools.verticalText(Text.get("Back"), "\n"));
			_buttonOk.setMinWidth((int) (2.7f * _buttonOk.getTextSize()));
			_buttonOk.setLineSpacing(0.0f, 0.77f);
		}
	}

	@Override
	protected void setTextPadding(final int textPadding)
	{
		super.setTextPadding(textPadding);
		// Bottom padding shrinks as the padding grows. Example: 6 gives 14, and 25 or more gives 0
		// through the max.
		if (_textViewCaption != null) _textViewCaption.setPadding(textPadding, textPadding, textPadding, Math.max(0, 20 - textPadding));		
	}

	/**
	 * Subclasses override this to change what Back does.
	 */
	protected void buttonOk(View v)
	{
		_activity.finish();
	}
}
