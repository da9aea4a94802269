/*
 * Builds a screen holding one back button and a scrollable HTML text view, placed through the base
 * layout's addViewToButtons and addViewToContent, plus an options dialog. The constructor builds
 * the views first and the dialog last. setPortraitOrLandscape reshapes the button for the current
 * orientation. Pressing the button finishes the activity. The dialog's create() adds upgrade,
 * read-aloud, settings and store buttons, depending on edition, update package and voice
 * availability.
 */
package com.prisatix.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class BackButtonTextLayout extends AbstractAdLayout
{
	// ......................................................
	// Member fields.
	// ......................................................
	protected Button				_buttonOk	= null;
	protected ScrollTextView		_textView	= null;
	private Options _options = null;
	
	// ......................................................
	// Constructor(s).
	// ......................................................
	public BackButtonTextLayout(Activity activity, String text, Bundle savedInstanceState)
	{
        super(activity);
        
        // Initialize the back button.
        _buttonOk = new Button(_activity);
        _buttonOk.setText(Text.get("Back"));
        _buttonOk.setLayoutParams(new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        _buttonOk.setOnClickListener(new View.OnClickListener()
        {
			public void onClick(View v) { buttonOk(v); }
		});
        addViewToButtons(_buttonOk);

        // Initialize the text.
        _textView = new ScrollTextView(activity, savedInstanceState);
        _textView.setBackgroundColor(Color.TRANSPARENT);
        // Falls back to white when "TextColor" is unset or preferences were never initialized.
        _textView.setTextColor(SavedPreferences.getInt("TextColor", Color.WHITE));
        _textView.setStyle(Typeface.NORMAL);
        _textView.setLayoutParams(new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The text must not be null, because setHtmlText copies it with new String(text); true
        // turns newlines into br tags before HTML parsing.
        _textView.setHtmlText(text, null, true);
        addViewToContent(_textView);
        
        // Built after the views so that create() can check _textView.
        _options = new Options(_activity, Text.get("Options"));
	}
	
	// ......................................................
	// Instance methods.
	// ......................................................
	public void setPortraitOrLandscape()
	{
		super.setPortraitOrLandscape();
		
		setButtonContainerPadding();

		if (_isPortrait)
        {
			_buttonOk.setText(Text.get("Back"));
			_buttonOk.setMinWidth((int)(_buttonOk.getTextSize() * 2.0f));
			_buttonOk.setLineSpacing(0, 1.0f);
        }
        else
        {
        	// Landscape stacks the label's characters on separate lines, so it needs a wider
        	// minimum and tighter spacing; a 20 px text size gives a 54 px minimum here against 40
        	// px in portrait.
        	_buttonOk.setText(Tools.verticalText(Text.get("Back"), "\n"));
			_buttonOk.setMinWidth((int)(_buttonOk.getTextSize() * 2.7f));
			_buttonOk.setLineSpacing(0, 0.77f);
        }
	}
	
	public void setTextPadding(int padding)
	{
		super.setTextPadding(padding);
		
		// The field stays null until the constructor body assigns it, so padding requested earlier
		// only reaches the base class.
		if (_textView != null)
        {
	        _textView.setPadding(padding, padding, padding, padding);
        }
	}

	public void buttonOk(View v)
	{
		_activity.finish();
	}
	
	public void showOptions()
    {
    	if (_options != null) { _options.show(); }
    }
	
	private class Options extends AbstractOptionsDialog
    {
    	public Options(Context context, String title)
        {
	        super(context, title);
        }
		
		public void create()
		{
			// Uses the outer _options field, which is this dialog once the outer constructor has
			// assigned it.
			if (_options != null)
            {
				final VoiceOutput VOICE_OUTPUT = ((AbstractBasicActivity)_activity).getVoiceOutput();
				
				// Offered only outside the PRO edition and only when a non-empty update package
				// name was set.
				if (Program.getEdition() != Program.Edition.PRO &&
					Program.canUpdate())
				{
					_options.addButton(0xFFAA0000, Text.get("UpgradeButtonText"), new View.OnClickListener()
					{
						public void onClick(View v)
						{
							_options.dismiss();
							AndroidTools.startActivity(_activity, "market://details?id=" + Program.getUpdatePackageName());
						}
					});
				}
				
				// The cast requires the activity to be an AbstractBasicActivity; both read-aloud
				// buttons appear only when voice output exists.
				if (_textView != null &&
					VOICE_OUTPUT != null &&
					VOICE_OUTPUT.hasVoiceOutput())
                {
					_options.addButton(0xFF006600, Text.get("Start Reading Aloud"), new View.OnClickListener()
					{
						public void onClick(View v)
						{
							// Each handler dismisses the dialog before acting.
							_options.dismiss();
							VOICE_OUTPUT.start(_textView.getTextForVoiceOutput());
						}
					});
					
					_options.addButton(0xFF880000, Text.get("Stop Reading Aloud"), new View.OnClickListener()
					{
						public void onClick(View v)
						{
							_options.dismiss();
							VOICE_OUTPUT.stop();
						}
					});
                }

				// Settings and All Apps are added in every case.
				_options.addButton(Text.get("Settings"), new View.OnClickListener()
				{
					public void onClick(View v)
					{
						_options.dismiss();
						SettingsActivity.start(_activity);
					}
				});

				_options.addButton(Text.get("All Apps"), new View.OnClickListener()
				{
					public void onClick(View v)
					{
						_options.dismiss();
						AndroidTools.startActivity(_activity, "market://search?q=pub:ExamplePublisher");
					}
				});
            }
		}
    }
}
