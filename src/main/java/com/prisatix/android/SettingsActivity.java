/*
 * Builds a settings screen whose widgets edit saved preferences: two seek bars for the text size
 * factor and the text padding, a full-screen check box, and a button that deletes every saved
 * setting. onCreate creates the layout first, because addSeekBar adds each bar to it, and then
 * fills the widgets from the saved values through showSavedSettings. When the user moves a bar,
 * saveSetting writes the preference and calls applySavedSettings, so this screen pads its own text
 * at once.
 */
package com.prisatix.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

/**
 * The settings of every screen: text size factor, text padding and full-screen mode, and the reset
 * of all saved settings. Each change is saved at once; the screens read it when they are shown.
 */
public class SettingsActivity extends AbstractBasicActivity
{
	protected static final String TAG = "SettingsActivity";

	/** The key of the saved text padding in pixels. */
	public static final String KEY_TEXT_PADDING = "TextPadding";
	/**
	 * Padding is in pixels, and the padding bar's progress is that pixel value itself, from 0 up
	 * to MAX_TEXT_PADDING.
	 */
	public static final int DEFAULT_TEXT_PADDING = 8;
	public static final int MAX_TEXT_PADDING = 40;

	private AbstractBackButtonLayout _layout = null;
	private SeekBar _seekBarTextSizeFactor = null;
	private SeekBar _seekBarTextPadding = null;
	private CheckBox _checkBoxFullScreenMode = null;

	public static void start(final Activity activity)
	{
		AndroidTools.startActivity(activity, SettingsActivity.class);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		_layout = new AbstractBackButtonLayout(this, Text.get("Settings")) {};
		final int textColor = SavedPreferences.getInt("TextColor", Color.WHITE);
		AndroidTools.addTextView(this, _layout._linearLayoutScrollView, Text.get("SettingsSlidersDescriptionText")).setTextColor(textColor);

		AndroidTools.addTextView(this, _layout._linearLayoutScrollView, Text.get("Text Size Factor")).setTextColor(textColor);
		// The bar has one step per TEXT_SIZE_FACTOR_STEP_WIDTH between the smallest and largest
		// factor, so progress 0 stands for MIN_TEXT_SIZE_FACTOR and the top stands for
		// MAX_TEXT_SIZE_FACTOR.
		_seekBarTextSizeFactor = addSeekBar(Math.round((ScalableTextView.MAX_TEXT_SIZE_FACTOR - ScalableTextView.MIN_TEXT_SIZE_FACTOR) / ScalableTextView.TEXT_SIZE_FACTOR_STEP_WIDTH));

		AndroidTools.addTextView(this, _layout._linearLayoutScrollView, Text.get("Text Padding")).setTextColor(textColor);
		_seekBarTextPadding = addSeekBar(MAX_TEXT_PADDING);

		_checkBoxFullScreenMode = new CheckBox(this);
		_checkBoxFullScreenMode.setText(Text.get("FullScreenModeDialogTitle"));
		_checkBoxFullScreenMode.setTextColor(textColor);
		_checkBoxFullScreenMode.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				setFullScreenModePreference(_checkBoxFullScreenMode.isChecked());
			}
		});
		_layout._linearLayoutScrollView.addView(_checkBoxFullScreenMode);

		_layout._linearLayoutScrollView.addView(AndroidTools.getButton(this, Text.get("Reset All Settings"), new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// showSavedSettings then reads the defaults back into the widgets; its setProgress
				// calls do not come from the user, so the defaults are not saved again.
				SavedPreferences.deleteAll();
				showSavedSettings();
			}
		}));

		showSavedSettings();
		setContentView(_layout);
	}

	@Override
	protected void applySavedSettings()
	{
		// _layout is null until onCreate has built it, and until then there is nothing to pad.
		if (_layout != null)
			_layout.setTextPadding(SavedPreferences.getInt(KEY_TEXT_PADDING, DEFAULT_TEXT_PADDING));
	}

	@Override
	protected void setPortraitOrLandscape()
	{
		if (_layout != null)
			_layout.setPortraitOrLandscape();
	}

	/** Only a change by the user is saved, so showing the saved values saves nothing. */
	private SeekBar addSeekBar(final int max)
	{
		final SeekBar seekBar = new SeekBar(this);
		seekBar.setMax(max);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
			{
				if (fromUser)
					saveSetting(bar);
			}

			public void onStartTrackingTouch(SeekBar bar)
			{
			}

			public void onStopTrackingTouch(SeekBar bar)
			{
			}
		});
		_layout._linearLayoutScrollView.addView(seekBar);
		return seekBar;
	}

	private void saveSetting(final SeekBar seekBar)
	{
		// Any bar other than the text size bar is the padding bar. For example, progress 3 saves
		// MIN_TEXT_SIZE_FACTOR + 3 * TEXT_SIZE_FACTOR_STEP_WIDTH.
		if (seekBar == _seekBarTextSizeFactor)
			SavedPreferences.setFloat(ScalableTextView.KEY_TEXT_SIZE_FACTOR, ScalableTextView.MIN_TEXT_SIZE_FACTOR + seekBar.getProgress() * ScalableTextView.TEXT_SIZE_FACTOR_STEP_WIDTH);
		else
			SavedPreferences.setInt(KEY_TEXT_PADDING, seekBar.getProgress());
		applySavedSettings();
	}

	/**
	 * Uses every widget made in onCreate, so it runs at the end of onCreate and again after a
	 * reset.
	 */
	private void showSavedSettings()
	{
		final float textSizeFactor = SavedPreferences.getFloat(ScalableTextView.KEY_TEXT_SIZE_FACTOR, ScalableTextView.DEFAULT_TEXT_SIZE_FACTOR);
		// Reverses saveSetting's mapping, and the rounding moves a saved factor that lies between
		// steps to the nearest step.
		_seekBarTextSizeFactor.setProgress(Math.round((textSizeFactor - ScalableTextView.MIN_TEXT_SIZE_FACTOR) / ScalableTextView.TEXT_SIZE_FACTOR_STEP_WIDTH));
		_seekBarTextPadding.setProgress(SavedPreferences.getInt(KEY_TEXT_PADDING, DEFAULT_TEXT_PADDING));
		_checkBoxFullScreenMode.setChecked(getFullScreenModePreference());
		applySavedSettings();
	}
}
