/*
 * Adds an HTML text block under the caption of the back-button screen, plus an options dialog. The
 * dialog's create method builds buttons for reading the text aloud, settings, the publisher's app
 * listing and, for upgradeable non-PRO editions, an upgrade. The read-aloud button speaks the text
 * from getTextForVoiceOutput.
 */
package com.prisatix.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbstractBackButtonTextLayout extends AbstractBackButtonLayout
{
	protected ScalableTextView _textViewContent = null;
	private Options _options = null;

	public AbstractBackButtonTextLayout(final Activity activity, final String caption, final String text)
	{
		super(activity, caption);
		
		_textViewContent = new ScalableTextView(activity);
		_textViewContent.setBackgroundColor(Color.TRANSPARENT);
		_textViewContent.setTextColor(SavedPreferences.getInt("TextColor", Color.WHITE));
		_textViewContent.setTypeface(_textViewContent.getTypeface(), Typeface.NORMAL);
		_textViewContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		_textViewContent.setHtmlText(text, null, true);
		_linearLayoutScrollView.addView(_textViewContent);
		
		// Created after the content view is in place. Its buttons are built later by
		// Options.create, which reads this field.
		_options = new Options(_activity, Text.get("Options"));
	}
	
	@Override
	public void setTextPadding(final int textPadding)
	{
		super.setTextPadding(textPadding);
		if (_textViewContent != null) _textViewContent.setPadding(textPadding, textPadding, textPadding, textPadding);		
	}

	public void showOptions()
	{
		if (_options != null) _options.show();
	}
	
	/**
	 * Returns the displayed text as plain text in a one-element array, or null if the content view
	 * is missing.
	 */
	public String[] getTextForVoiceOutput()
	{
		return _textViewContent != null ? new String[] { _textViewContent.getText().toString() } : null;
	}
	
	private class Options extends AbstractOptionsDialog
	{
		public Options(final Context context, final String title)
		{
			super(context, title);
		}

		/**
		 * Adds buttons in order: voice controls, settings, app listing, upgrade. The cast requires
		 * the hosting activity to be an AbstractBasicActivity.
		 */
		public void create()
		{
			if (_options != null)
			{
				final VoiceOutput VOICE_OUTPUT = ((AbstractBasicActivity) _activity).getVoiceOutput();
				// The voice buttons appear only when the activity has a voice output that reports
				// it can speak.
				if (VOICE_OUTPUT != null && VOICE_OUTPUT.hasVoiceOutput())
				{
					_options.addButton(Color.rgb(  0, 102,   0), Text.get("Start Reading Aloud"), new View.OnClickListener() 
					{
						public void onClick( View view ) 
						{
							_options.dismiss();
							// The text is read at click time, so the current content is spoken.
							VOICE_OUTPUT.start(getTextForVoiceOutput());
						}
					});

					_options.addButton(Color.rgb(136,   0,   0), Text.get("Stop Reading Aloud"), new View.OnClickListener() 
					{
						public void onClick( View view ) 
						{
							_options.dismiss();
							VOICE_OUTPUT.stop();
						}
					});
				}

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
						AndroidTools.startActivity(_activity, "market://search?q=pub:SamplePublisher");
					}
				});
				
				// The upgrade button is offered only outside PRO and when Program reports an
				// update package is available.
				if (Program.getEdition() != Program.Edition.PRO && Program.canUpdate())
				{
					_options.addButton(Color.rgb(170,   0,   0), Text.get("UpgradeButtonText"), new View.OnClickListener() 
					{
						public void onClick(View v)
						{
							_options.dismiss();
							AndroidTools.startActivity(_activity, "market://details?id=" + Program.getUpdatePackageName());
						}
					});
				}
			}
		}
	}
}
