package com.prisatix.android;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds visible texts in English and German. Short entries are keyed by their English text, long
 * ones by a symbolic key; the German text is given on a German default locale.
 */
public abstract class AbstractBasicText {

    private final HashMap<String, String> _englishTexts = new HashMap<String, String>();
    private final HashMap<String, String> _germanTexts = new HashMap<String, String>();

    protected void addShortText(String english, String german) {
        addLongText(english, english, german);
    }

    protected void addLongText(String key, String english, String german) {
        _englishTexts.put(key, english);
        _germanTexts.put(key, german);
    }

    /**
     * The language is read from the default locale at each call. A key that is not held comes
     * back as itself.
     */
    public String getText(String key) {
        final boolean isGerman = Locale.getDefault().getLanguage().equals(Locale.GERMAN.getLanguage());
        final String text = (isGerman ? _germanTexts : _englishTexts).get(key);
        return (text != null ? text : key);
    }
}
