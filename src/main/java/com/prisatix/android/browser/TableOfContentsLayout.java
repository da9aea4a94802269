package com.prisatix.android.browser;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.prisatix.android.AbstractBackButtonLayout;
import com.prisatix.android.AndroidTools;
import com.prisatix.android.Button;
import com.prisatix.android.Program;
import com.prisatix.android.Tools;

/**
 * An index of the table of contents: the caption, one button per entry in the scrolling content,
 * and Back. A tap on an entry opens it in a new instance of the activity's own class.
 */
public class TableOfContentsLayout extends AbstractBackButtonLayout
{
	protected static final String TAG = "TableOfContentsLayout";

	private static boolean s_centeredButtonText = true;
	private static boolean s_breakCaptionAtHyphenInRootIndex = false;

	private final LinearLayout _linearLayoutEntries;

	/**
	 * @param path The asset path of the index; the root shows the app's name as its caption.
	 * @param entries The names of the entries in the index's folder.
	 */
	public TableOfContentsLayout(final TableOfContentsActivity activity, final String path, final String[] entries)
	{
		super(activity, getCaption(path));

		_linearLayoutEntries = new LinearLayout(activity);
		_linearLayoutEntries.setOrientation(LinearLayout.VERTICAL);
		_linearLayoutScrollView.addView(_linearLayoutEntries);

		for (final String entry : entries)
		{
			final Button button = AndroidTools.getButton(activity, Tools.replaceExtension(entry, ""), new View.OnClickListener()
			{
				public void onClick(View v)
				{
					AndroidTools.startActivity(activity, activity.getClass(), TableOfContentsActivity.KEY_PATH, path + "/" + entry);
				}
			});
			button.setGravity(s_centeredButtonText ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
			_linearLayoutEntries.addView(button);
		}
	}

	public static void setCenteredButtonText(final boolean centeredButtonText)
	{
		s_centeredButtonText = centeredButtonText;
	}

	public static void setBreakCaptionAtHyphenInRootIndex(final boolean breakCaptionAtHyphenInRootIndex)
	{
		s_breakCaptionAtHyphenInRootIndex = breakCaptionAtHyphenInRootIndex;
	}

	@Override
	public void setTextPadding(final int textPadding)
	{
		super.setTextPadding(textPadding);
		_linearLayoutEntries.setPadding(textPadding, 0, textPadding, textPadding);
	}

	private static String getCaption(final String path)
	{
		if (path.equals(TableOfContentsActivity.ROOT_PATH))
		{
			final String appName = Program.getAppName();
			return (s_breakCaptionAtHyphenInRootIndex ? appName.replaceAll("\\s*-\\s*", "\n") : appName);
		}
		return Tools.replaceExtension(path.substring(path.lastIndexOf('/') + 1), "");
	}
}
