package com.prisatix.android;

import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.util.TypedValue;
import android.widget.TextView;

/** TextView, which can be scaled with the method setTextSizeFactor(float textSizeFactor).
 *  The initial text size factor is read from the saved preferences.
 */
public class ScalableTextView extends TextView
{
    // ......................................................
    // Constants / Enums.
    // ......................................................
    protected static final String TAG = ScalableTextView.class.getSimpleName();
    /**
     * Preference key of the persisted factor, read by the constructor.
     */
    public static final String KEY_TEXT_SIZE_FACTOR = "TextSizeFactor";
    /** The default value for the text size factor. */
    public static final float DEFAULT_TEXT_SIZE_FACTOR = 1.25f;
    /** The minimum value for the text size factor. */
    public static final float MIN_TEXT_SIZE_FACTOR = 0.5f;
    /** The maximum value for the text size factor. */
    public static final float MAX_TEXT_SIZE_FACTOR = 2.0f;
    /** The step width of the text size factor. */
    public static final float TEXT_SIZE_FACTOR_STEP_WIDTH = 0.001f;
    public static enum ParagraphHandling { NONE, REPLACE_TAB_WITH_EMPTY_LINE };
    public static final ParagraphHandling DEFAULT_PARAGRAPH_HANDLING = ParagraphHandling.NONE;
    
    // ......................................................
    // Member fields.
    // ......................................................
    private static Object s_mutex = new Object();
    protected static ParagraphHandling s_paragraphHandling = DEFAULT_PARAGRAPH_HANDLING;
    private Object _mutex = new Object();
    protected float _textSize;
    /**
     * The applied size is _textSize * _textSizeFactor, e.g. 16 px * 1.25 = 20 px.
     */
    protected float _textSizeFactor = 1.0f;
    
    // ......................................................
    // Constructor(s).
    // ......................................................

    /**
     * Creates a new scalable TextView.
     *
     * @param context The context used to create resources.
     */
    public ScalableTextView(Context context)
    {
        super(context);
        
        synchronized (_mutex)
        {
        	// Replaces any length limit with Integer.MAX_VALUE, so text length is effectively
        	// unlimited.
        	setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.MAX_VALUE) });
        	// Captured before the factor is applied, so it holds the unscaled base size.
        	_textSize = getTextSize();
        	setTextSizeFactor(SavedPreferences.getFloat(KEY_TEXT_SIZE_FACTOR, DEFAULT_TEXT_SIZE_FACTOR));
        }
    }

    // ......................................................
    // Instance methods.
    // ......................................................
    public static void setParagraphHandling(ParagraphHandling paragraphHandling)
    {
    	synchronized (s_mutex)
    	{
    		s_paragraphHandling = paragraphHandling;
    	}
    }
    
    /**
     * Null becomes "". Text without a tab, or with mode NONE, is returned unchanged.
     */
    public static String handleParagraphs(String text)
    {
		String result = (text == null ? "" : text);
		
		if (result.length() >= 1 &&
			result.contains("\t"))
		{
			final String[] LINE_FEEDS =
			{
				"\r\n", "\n", "\r",
				"<br>", "<BR>",
				"<br/>", "<BR/>",
				"<br />", "<BR />",
			};  
			
			final String[] STRINGS_WITHOUT_FOLLOWING_EMPTY_LINE =
			{
				"h1>", "h2>", "h3>", "h4>", "h5>", "h6>",
				"H1>", "H2>", "H3>", "H4>", "H5>", "H6>",
			};
			
			boolean doParagraphHandling = false;
			
			// The mode is read once under the static lock, so one call uses a single setting.
			synchronized (s_mutex)
			{
				doParagraphHandling = (s_paragraphHandling == ParagraphHandling.REPLACE_TAB_WITH_EMPTY_LINE);
			}
			
			if (doParagraphHandling)
	        {
				// "\r\n" comes before "\n" so "\r\n\t" becomes "\r\n\r\n" rather than "\r\n\n".
				// For each line feed, headings are handled before the general replacement. A tab
				// after a closing heading tag is dropped instead of becoming an empty line:
				// "</h2>\n\tx" gives "</h2>\nx", while "a\n\tb" gives "a\n\nb".
				for (String lineFeed : LINE_FEEDS)
				{
					// First handle \t\t.
					result = Tools.replaceAll(result, lineFeed + "\t\t", lineFeed + "\t");
					
					// Handle H1, H2, ... 
					for (String it : STRINGS_WITHOUT_FOLLOWING_EMPTY_LINE)
					{
						result = result.replace(it + lineFeed + "\t", it + lineFeed);
					}
					
					// Replace \t with empty line.
					result = result.replace(lineFeed + "\t", lineFeed + lineFeed);
				}
				
				
	        }
		}
		
		return result;
    }
    
    /**
     * The value is taken as pixels and scaled by the factor. Negative values become 0.
     */
    public void setTextSize(float newTextSize)
    {
    	synchronized (_mutex)
    	{
    		_textSize = Math.max(0.0f, newTextSize);
    		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize * _textSizeFactor);
    	}
    }
    
    /** Sets the text-size. It is converted to pixels and scaled by the factor.
     *  @param unit The units of the given text-size.
     *  @param newTextSize The new text-size.
     */
    public void setTextSize(int unit, float newTextSize)
    {
        synchronized (_mutex)
        {
        	_textSize = Math.max(0.0f, TypedValue.applyDimension(unit, newTextSize, getResources().getDisplayMetrics()));
        	super.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize * _textSizeFactor);
        }
    }
    
    /**
     * Sets the given text as HTML text.
     *
     * @param text The text to set.
     */
    public void setHtmlText(String text, Html.ImageGetter imageGetter, boolean replaceNewlines)
    {
        synchronized (_mutex)
        {
            // text must not be null, because new String(text) throws on null.
            String htmlText = new String(text);

            if (replaceNewlines)
            {
                htmlText = Tools.replaceNewlinesWithBrTags(htmlText);
            }

            // Paragraph handling runs after the newline replacement, so it sees the converted
            // text. Double spaces become two &nbsp; so HTML keeps them.
            CharSequence spannedHtmlText = Html.fromHtml(handleParagraphs(htmlText).replace("  ", "&nbsp;&nbsp;"), imageGetter, null);
            super.setText(spannedHtmlText);
        }
    }
    
    public float getTextSizeFactor()
    {
    	return _textSizeFactor;
    }

    public void setTextSizeFactor(float newTextSizeFactor)
    {
    	synchronized (_mutex)
    	{
            // Clamped to [0.5, 2.0]. For example, 3.0 becomes 2.0, which turns a 16 px base into
            // 32 px.
            _textSizeFactor = Tools.clamp(newTextSizeFactor, MIN_TEXT_SIZE_FACTOR, MAX_TEXT_SIZE_FACTOR).floatValue();
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, _textSize * _textSizeFactor);
    	}
    }
}
