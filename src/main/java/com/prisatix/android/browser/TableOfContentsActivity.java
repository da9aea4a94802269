package com.prisatix.android.browser;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.prisatix.android.AbstractBasicActivity;
import com.prisatix.android.AndroidTools;
import com.prisatix.android.BackButtonTextLayout;
import com.prisatix.android.SavedPreferences;
import com.prisatix.android.SettingsActivity;

import java.util.TreeSet;

/**
 * Shows one place of the book in the assets: a folder as an index of its entries, a file as a
 * chapter's text. Each entry opens in a new instance of the same activity class.
 */
public class TableOfContentsActivity extends AbstractBasicActivity
{
	protected static final String TAG = "TableOfContentsActivity";

	/** The intent's extra that holds the asset path to show. */
	public static final String KEY_PATH = "Path";
	/** The asset folder of the book, the root of its table of contents. */
	public static final String ROOT_PATH = "book";

	private TableOfContentsLayout _tableOfContentsLayout = null;
	private BackButtonTextLayout _textLayout = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		_useVoiceOutput = true;
		super.onCreate(savedInstanceState);
		try
		{
			final String path = AndroidTools.getExtraFromIntent(getIntent(), KEY_PATH, ROOT_PATH);
			if (AndroidTools.isFile(_assetManager, path))
			{
				_textLayout = new BackButtonTextLayout(this, AndroidTools.fileToString(_assetManager, path), savedInstanceState);
				setContentView(_textLayout);
			}
			else
			{
				_tableOfContentsLayout = new TableOfContentsLayout(this, path, listEntries(path));
				setContentView(_tableOfContentsLayout);
			}
		}
		catch (Throwable e)
		{
			Log.e("TableOfContentsActivity.onCreate", e.getMessage(), e);
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_MENU && _textLayout != null)
		{
			_textLayout.showOptions();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void applySavedSettings()
	{
		final int textPadding = SavedPreferences.getInt(SettingsActivity.KEY_TEXT_PADDING, SettingsActivity.DEFAULT_TEXT_PADDING);
		if (_textLayout != null)
			_textLayout.setTextPadding(textPadding);
		if (_tableOfContentsLayout != null)
			_tableOfContentsLayout.setTextPadding(textPadding);
	}

	@Override
	protected void setPortraitOrLandscape()
	{
		if (_textLayout != null)
			_textLayout.setPortraitOrLandscape();
		if (_tableOfContentsLayout != null)
			_tableOfContentsLayout.setPortraitOrLandscape();
	}

	/**
	 * Returns the names of the folder's entries in name order. Some asset managers list every
	 * file below the folder as a relative path: only the part before the first slash counts.
	 */
	private String[] listEntries(final String path) throws java.io.IOException
	{
		final TreeSet<String> entries = new TreeSet<String>();
		for (String entry : _assetManager.list(path))
		{
			final int slash = entry.indexOf('/');
			entries.add(slash >= 0 ? entry.substring(0, slash) : entry);
		}
		return entries.toArray(new String[entries.size()]);
	}
}
