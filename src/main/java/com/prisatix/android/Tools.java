package com.prisatix.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/*****************************************************************************/
/**
 * This class contains tools for strings, numbers, streams and time that do not depend on Android.
 */
public class Tools
/*****************************************************************************/
{
   /** The tag for log output. */
   protected static final String TAG = "Tools";

   /** The default encoding of texts, files and web pages. */
   private static final String DEFAULT_ENCODING = "UTF-8";

   /** The line breaks that replaceNewlinesWithBrTags turns into br tags, "\r\n" first. */
   private static final String[] NEWLINES = { "\r\n", "\n", "\r" };

   /** The br tags that replaceBrTagsWithNewlines turns into newlines. */
   private static final String BR_TAG_PATTERN = "(?i)<br\\s*/?>";


   /*****************************************************************************/
   /**
    * Returns the time in seconds since the epoch, with the milliseconds as fraction.
    * @return The current time in seconds.
    */
   public static double getSeconds()
   /*****************************************************************************/
   {
      return System.currentTimeMillis() / 1000.0;
   }


   /*****************************************************************************/
   /**
    * Returns the default encoding of texts, files and web pages.
    * @return "UTF-8".
    */
   public static String getEncoding()
   /*****************************************************************************/
   {
      return DEFAULT_ENCODING;
   }


   /*****************************************************************************/
   /**
    * Reads the whole stream with the default encoding.
    * @param is The input stream.
    * @return The stream contents.
    * @throws java.io.IOException If the stream cannot be read.
    */
   public static String inputStreamToString(InputStream is) throws java.io.IOException
   /*****************************************************************************/
   {
      return inputStreamToString(is, getEncoding());
   }


   /*****************************************************************************/
   /**
    * Reads the whole stream with the given encoding. The stream is not closed.
    * @param is The input stream.
    * @param encoding The encoding of the stream contents.
    * @return The stream contents.
    * @throws java.io.IOException If the stream cannot be read.
    */
   public static String inputStreamToString(InputStream is, String encoding) throws java.io.IOException
   /*****************************************************************************/
   {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int count;
      while ((count = is.read(buffer)) != -1)
         bytes.write(buffer, 0, count);
      return bytes.toString(encoding);
   }


   /*****************************************************************************/
   /**
    * Sleeps the given number of milliseconds. An interruption ends the sleep early.
    * @param milliseconds The time to sleep.
    */
   public static void sleepMilliseconds(long milliseconds)
   /*****************************************************************************/
   {
      try
      {
         Thread.sleep(milliseconds);
      }
      catch (InterruptedException e)
      {
         Thread.currentThread().interrupt();
      }
   }


   /*****************************************************************************/
   /**
    * Replaces the extension, i.e. the part from the last dot on, with the given one.
    * "a.b.pro" with "" gives "a.b"; a name without a dot gets the extension appended.
    * @param fileName The file name.
    * @param newExtension The new extension including its dot, or "" to remove it.
    * @return The file name with the new extension.
    */
   public static String replaceExtension(String fileName, String newExtension)
   /*****************************************************************************/
   {
      final int dot = fileName.lastIndexOf('.');
      return (dot >= 0 ? fileName.substring(0, dot) : fileName) + newExtension;
   }


   /*****************************************************************************/
   /**
    * Puts the separator between the characters of the text: "Back" with "\n" gives "B\na\nc\nk".
    * @param text The text.
    * @param separator The separator.
    * @return The vertical text.
    */
   public static String verticalText(String text, String separator)
   /*****************************************************************************/
   {
      StringBuilder result = new StringBuilder();
      for (int i = 0; i < text.length(); i++)
      {
         if (i > 0)
            result.append(separator);
         result.append(text.charAt(i));
      }
      return result.toString();
   }


   /*****************************************************************************/
   /**
    * Limits the value to the range from minimum to maximum.
    * @param value The value.
    * @param minimum The lower limit.
    * @param maximum The upper limit.
    * @return The clamped value.
    */
   public static Double clamp(double value, double minimum, double maximum)
   /*****************************************************************************/
   {
      return Math.max(minimum, Math.min(maximum, value));
   }


   /*****************************************************************************/
   /**
    * Replaces each line break with a br tag.
    * @param text The text.
    * @return The text with br tags.
    */
   public static String replaceNewlinesWithBrTags(String text)
   /*****************************************************************************/
   {
      String result = text;
      for (String newline : NEWLINES)
         result = result.replace(newline, "<br>");
      return result;
   }


   /*****************************************************************************/
   /**
    * Replaces each br tag with a newline.
    * @param text The text.
    * @return The text with newlines.
    */
   public static String replaceBrTagsWithNewlines(String text)
   /*****************************************************************************/
   {
      return text.replaceAll(BR_TAG_PATTERN, "\n");
   }


   /*****************************************************************************/
   /**
    * Replaces the string literally, again and again until none is left, so "\t\t\t" with "\t\t"
    * replaced by "\t" gives "\t". The replacement must not hold the string itself.
    * @param text The text.
    * @param from The string to replace.
    * @param to The replacement.
    * @return The text without the string.
    */
   public static String replaceAll(String text, String from, String to)
   /*****************************************************************************/
   {
      String result = text;
      while (from.length() > 0 && result.contains(from))
         result = result.replace(from, to);
      return result;
   }


   /*****************************************************************************/
   /**
    * Returns the text between the first start tag and the first end tag after it.
    * @param text The text.
    * @param startTag The start tag.
    * @param endTag The end tag.
    * @return The text between the tags, or null if either tag is missing.
    */
   public static String getStringBetweenStartTagAndEndTag(String text, String startTag, String endTag)
   /*****************************************************************************/
   {
      final int start = text.indexOf(startTag);
      if (start < 0)
         return null;
      final int end = text.indexOf(endTag, start + startTag.length());
      if (end < 0)
         return null;
      return text.substring(start + startTag.length(), end);
   }


   /*****************************************************************************/
   /**
    * Removes the HTML tags but the br tags, which are kept for replaceBrTagsWithNewlines.
    * @param text The text.
    * @return The text without format tags.
    */
   public static String removeHtmlFormatTags(String text)
   /*****************************************************************************/
   {
      return text.replaceAll("(?i)<(?!br\\s*/?>)[^>]*>", "");
   }
}
