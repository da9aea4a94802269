package com.prisatix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

import java.util.Locale;

/**
 * Reads texts aloud with Android's TextToSpeech. On creation it asks Android whether the speech
 * data is installed; the activity hands the answer on to onActivityResult.
 */
public class VoiceOutput implements TextToSpeech.OnInitListener
{
	protected static final String TAG = "VoiceOutput";

	/** The request code of the check for TextToSpeech data. */
	public static final int REQUEST_CODE_CHECK_TTS_DATA = 0x7755;

	private static boolean s_reportAvailable = true;
	private static Locale s_language = Locale.getDefault();

	private final Activity _activity;
	private TextToSpeech _textToSpeech = null;
	private boolean _hasVoiceOutput = false;

	public VoiceOutput(final Activity activity)
	{
		_activity = activity;
		try
		{
			_activity.startActivityForResult(new Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), REQUEST_CODE_CHECK_TTS_DATA);
		}
		catch (Throwable t)
		{
			Log.e(TAG, t.getMessage(), t);
			showError(Text.get("Could not check TextToSpeech data."));
		}
	}

	/** @param reportAvailable True to tell the user when voice output is ready. */
	public static void setReportAvailable(final boolean reportAvailable)
	{
		s_reportAvailable = reportAvailable;
	}

	/** @param language The language of the voice, set when the engine is ready. */
	public static void setLanguage(final Locale language)
	{
		s_language = language;
	}

	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		if (requestCode == REQUEST_CODE_CHECK_TTS_DATA)
		{
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
				_textToSpeech = new TextToSpeech(_activity, this);
			else
				showInstallationDialog();
		}
	}

	public void onInit(final int status)
	{
		if (status != TextToSpeech.SUCCESS)
		{
			showError(Text.get("Could not initialize TextToSpeech."));
			return;
		}
		final int result = _textToSpeech.setLanguage(s_language);
		if (result == TextToSpeech.LANG_MISSING_DATA)
			showError(Text.get("LanguageDataMissingText"));
		else if (result == TextToSpeech.LANG_NOT_SUPPORTED)
			showError(Text.get("LanguageNotSupportedText"));
		else
		{
			_hasVoiceOutput = true;
			if (s_reportAvailable)
				Toast.makeText(_activity, Text.get("Voice output available"), Toast.LENGTH_SHORT).show();
		}
	}

	public boolean hasVoiceOutput()
	{
		return _hasVoiceOutput;
	}

	/** Speaks the texts in order; the first one replaces whatever is being spoken. */
	public void start(final String[] texts)
	{
		if (_hasVoiceOutput && texts != null)
		{
			for (int i = 0; i < texts.length; i++)
				_textToSpeech.speak(texts[i], i == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, TAG + i);
		}
	}

	public void stop()
	{
		if (_textToSpeech != null)
			_textToSpeech.stop();
	}

	/** Releases the engine; voice output is gone after it. */
	public void shutdown()
	{
		_hasVoiceOutput = false;
		if (_textToSpeech != null)
			_textToSpeech.shutdown();
		_textToSpeech = null;
	}

	private void showInstallationDialog()
	{
		new AlertDialog.Builder(_activity)
			.setTitle(Text.get("TextToSpeechInstallationDialogTitle"))
			.setMessage(Text.get("TextToSpeechInstallationDialogText"))
			.setPositiveButton(Text.get("Yes"), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					try
					{
						_activity.startActivity(new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
					}
					catch (Throwable t)
					{
						Log.e(TAG, t.getMessage(), t);
						showError(Text.get("Could not install TextToSpeech data.") + "\n\n" + Text.get("Please try to install TextToSpeech data manually."));
					}
				}
			})
			.setNegativeButton(Text.get("No"), null)
			.create().show();
	}

	private void showError(final String message)
	{
		AndroidTools.showAlertDialog(_activity, Text.get("Voice Output"), message);
	}
}
