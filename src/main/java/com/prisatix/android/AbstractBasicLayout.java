package com.prisatix.android;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The frame of a screen: an app layout that holds a button container and a content container.
 * In portrait the buttons form a row above the content, in landscape a column beside it.
 */
public abstract class AbstractBasicLayout extends LinearLayout
{
	protected static final String TAG = "AbstractBasicLayout";

	private static final int BUTTON_CONTAINER_PADDING = 4;

	protected Activity _activity = null;
	protected boolean _isPortrait = true;
	protected boolean _hasBeenDrawn = false;
	protected int _displayWidth = 0;
	protected int _displayHeight = 0;
	protected LinearLayout _linearLayoutApp = null;
	private LinearLayout _linearLayoutFrame = null;
	private LinearLayout _linearLayoutButtons = null;
	private LinearLayout _linearLayoutContent = null;

	public AbstractBasicLayout(final Activity activity)
	{
		super(activity);
		_activity = activity;
		setOrientation(LinearLayout.VERTICAL);
		// A layout draws nothing by default; AbstractAdLayout needs onDraw to run.
		setWillNotDraw(false);

		_linearLayoutApp = new LinearLayout(activity);
		_linearLayoutApp.setOrientation(LinearLayout.VERTICAL);
		_linearLayoutApp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		addView(_linearLayoutApp);

		// The frame holds the buttons and the content; its orientation follows the display.
		_linearLayoutFrame = new LinearLayout(activity);
		_linearLayoutFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
		_linearLayoutApp.addView(_linearLayoutFrame);

		_linearLayoutButtons = new LinearLayout(activity);
		_linearLayoutFrame.addView(_linearLayoutButtons);

		_linearLayoutContent = new LinearLayout(activity);
		_linearLayoutContent.setOrientation(LinearLayout.VERTICAL);
		_linearLayoutFrame.addView(_linearLayoutContent);

		arrange();
	}

	public void addViewToApp(final View view)
	{
		_linearLayoutApp.addView(view);
	}

	public void removeViewFromApp(final View view)
	{
		_linearLayoutApp.removeView(view);
	}

	public void addViewToButtons(final View view)
	{
		_linearLayoutButtons.addView(view);
	}

	public void addViewToContent(final View view)
	{
		_linearLayoutContent.addView(view);
	}

	/** Reads the display size and puts the buttons in a row (portrait) or a column (landscape). */
	public void setPortraitOrLandscape()
	{
		arrange();
	}

	/** Not overridable, so the constructor can call it before the subclasses' fields exist. */
	private void arrange()
	{
		final DisplayMetrics displayMetrics = _activity.getResources().getDisplayMetrics();
		_displayWidth = displayMetrics.widthPixels;
		_displayHeight = displayMetrics.heightPixels;
		_isPortrait = (_displayHeight >= _displayWidth);

		_linearLayoutFrame.setOrientation(_isPortrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		_linearLayoutButtons.setOrientation(_isPortrait ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		_linearLayoutButtons.setLayoutParams(_isPortrait
				? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
				: new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		_linearLayoutContent.setLayoutParams(_isPortrait
				? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f)
				: new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
	}

	/** Keeps the buttons off the screen's edges and off the content. */
	protected void setButtonContainerPadding()
	{
		final int p = BUTTON_CONTAINER_PADDING;
		if (_isPortrait)
			_linearLayoutButtons.setPadding(p, p, p, 0);
		else
			_linearLayoutButtons.setPadding(p, p, 0, p);
	}

	/** The frame has no text of its own: the subclasses pad their text views. */
	protected void setTextPadding(final int textPadding)
	{
	}

	/** The next draw counts as the first again. */
	protected void resetDrawnState()
	{
		_hasBeenDrawn = false;
	}
}
