package com.prisatix.android;

import android.util.Log;

/*****************************************************************************/
/**
 * This class allows to control an app remotely via external settings.
 * The settings are saved on a webpage, so as to modify the app without having to upgrade it.
 * The webpage must contain the settings between a root tag, for example :
 * * * * * * * *
 * [settings]
 * [street]Main street[/street]
 * [dk]a|b|c[/dk]
 * [count]3[/count]
 * [enabled]true[/enabled]
 * [/settings]
 * * * * * * * *
 * The settings are loaded from a default address when the class is loaded.
 * You can load them from another address by calling :
 * AppRemoteControl.setData("https://settings.example/settings.html");
 * At any time, you can then get any setting by putting that line in your code :
 * String streetValue = AppRemoteControl.getString("street", "Main street"); // "Main street" is the default value.
 * You can also get a String array value (using | as a field delimiter), an int setting and a boolean setting :
 * String dkArray[] = AppRemoteControl.getStringArray("dk", null);
 * int count = AppRemoteControl.getInt("count", 0);
 * boolean enabled = AppRemoteControl.getBoolean("enabled", false);
 * 
 * HTML format tags are automatically removed.
 */
public final class AppRemoteControl
/*****************************************************************************/
{
   /** The tag for log output. */
   protected static final String TAG = "AppRemoteControl";
   
   /** The default settings URL. */
   private static final String SETTINGS_URL = "https://settings.example/";

   /** The data encoding (default : the result of Tools.getEncoding()). */
   private static String s_encoding = Tools.getEncoding();

   /** The tag's prefix (default : "["). */
   private static String s_tagPrefix = "[";
   
   /** The tag's suffix (default : "]"). */
   private static String s_tagSuffix = "]";

   /** The tag's end prefix (default : "[/"). */
   private static String s_endTagPrefix = s_tagPrefix + "/";
   
   /** The root tag's name (default : "settings"). */
   private static String s_rootTagName = "settings";
   
   /** The root start tag (default : "[settings]"). */
   private static String s_rootStartTag = s_tagPrefix + s_rootTagName + s_tagSuffix;

   /** The root end tag (default : "[/settings]"). */
   private static String s_rootEndTag = s_endTagPrefix + s_rootTagName + s_tagSuffix;

   /** 
    * The saved data.
    * The HTML format tags have been removed, and the br tags have been replaced with newlines.
    */
   private static String s_data = getAllData(SETTINGS_URL);

   
   /*****************************************************************************/
   /**
    * Returns the cleaned data of the specified URL.
    * The returned content is the one inside [settings] [/settings].
    * If there is an error, the return value is an empty string.
    * @param newData The data address.
    * @return The settings that have been loaded.
    */
   public static String getAllData(String newData)
   /*****************************************************************************/   
   {
      // An empty result makes every getter below return its default.
      String result = "";
      if (newData != null)
      {
         try
         {
            // This also runs during class initialization for s_data, so the first use of the class
            // reads the default address over the network. Static fields initialize in declaration
            // order, so the tag fields used here must stay declared before s_data.
            String urlContent = WebTools.getUrlContent(newData, s_encoding);
            // Only the text between the root start tag and the root end tag is kept and cleaned.
            result = cleanData(Tools.getStringBetweenStartTagAndEndTag(urlContent, s_rootStartTag, s_rootEndTag));
         }
         catch (Throwable t)
         {
            result = "";
            Log.e("AppRemoteControl.getAllData", t.getMessage(), t);
         }
      }
      
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Returns the provided data, after removing its HTML format tags, replacing its br tags with newlines,
    * and removing the spaces after the tag prefixes and before the tag suffixes.
    * This method is used to build tightly formatted data (no spaces before tag suffixes and after tag prefixes).
    * @param data The data to clean.
    * @return The cleaned data.
    */
   private static String cleanData(String data)
   /*****************************************************************************/
   {
      String result = data;
      
      try
      {
         // Order: format tags are removed first, then the text is trimmed, then br tags become
         // newlines, then spaces inside tag brackets are dropped, e.g. "[ count ]" becomes
         // "[count]".
         result = Tools.removeHtmlFormatTags(result);
         result = result.trim();
         result = Tools.replaceBrTagsWithNewlines(result);
         result = Tools.replaceAll(result, s_tagPrefix + " ", s_tagPrefix);
         result = Tools.replaceAll(result, " " + s_tagSuffix, s_tagSuffix);
      }
      catch (Throwable t)
      {  // Everything in this method is failsafe.
      }      
      
      // If a step throws, the text from the last step that succeeded is returned.
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Changes and loads the data or settings webpage.
    * @param newData The new data address.
    */
   public static void setData(String newData)
   /*****************************************************************************/   
   {
      // Replaces all settings at once. A failed load leaves empty data, so every getter returns
      // its default.
      s_data = getAllData(newData);
   }

   
   /*****************************************************************************/
   /**
    * Returns the remote setting string value contained between [X] and [/X].
    * @param fieldName The field name whose content must be returned.
    * @param defaultValue The default value if the field can't be reached
    * @return The specified setting if it was found and that nothing goes wrong, or defaultValue.
    */
   public static String getString(String fieldName, String defaultValue)
   /*****************************************************************************/   
   {
      String result = defaultValue;
      try
      {
         // The default is kept only when the data or name is empty or the lookup throws. Otherwise
         // the lookup result is returned as is.
         if (s_data != null && fieldName != null && s_data.length() > 0 && fieldName.length() > 0)
         {
            // Names are matched as written: "count" looks for "[count]" and "[/count]".
            String startTag = s_tagPrefix + fieldName + s_tagSuffix;
            String endTag = s_endTagPrefix + fieldName + s_tagSuffix;
            result = Tools.getStringBetweenStartTagAndEndTag(s_data, startTag, endTag);
         }
      }
      catch (Throwable t)
      {  // Everything in this method is failsafe.
         Log.e("AppRemoteControl.getString", t.getMessage(), t);
      }
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Splits the setting string into an array of strings.
    * The delimiter is |.
    * Returns defaultValue when the string is empty.
    * @param fieldName The field name whose String content must be returned.
    * @param defaultValue The default value if the field can't be reached.
    * @return A string array built from the source string, or defaultValue.
    */
   public static String[] getStringArray(String fieldName, String[] defaultValue)
   /*****************************************************************************/
   {
      String[] result = defaultValue;
      try
      {
         if (s_data != null && fieldName != null && s_data.length() > 0 && fieldName.length() > 0)
         {
            // An empty or missing field keeps defaultValue.
            String tagContent = getString(fieldName, null);
            // "a|b|c" gives {"a", "b", "c"}. split drops trailing empty fields, so "a||" gives
            // {"a"}.
            if (tagContent != null && tagContent.length() > 0)
               result = tagContent.split("\\|");
         }
      }
      catch (Exception t)
      {
         Log.e("AppRemoteControl.getStringArray", t.getMessage(), t);
      }
      return result;
   }
   
   
   /*****************************************************************************/
   /**
    * Returns the remote setting int value contained between [X] and [/X].
    * @param fieldName The field name whose content must be returned.
    * @param defaultValue The default value if the field can't be reached (or if there is a problem)
    * @return The specified setting if it was found, or defaultValue if there is a problem or the field is empty or null.
    */
   public static int getInt(String fieldName, int defaultValue)
   /*****************************************************************************/   
   {
      int result = defaultValue;
      try
      {
         if (fieldName != null && fieldName.length() > 0)
         {
            // Surrounding spaces are ignored, so " 3 " gives 3. "3.5" or plain text falls to the
            // catch and returns the default.
            String tagContent = getString(fieldName, "").trim();
            if (tagContent == null || tagContent.length() <= 0)
            {
               // The string is empty : the return value should be defaultValue.
            }
            else
            {
               result = Integer.parseInt(tagContent);
            }
         }
      }
      catch (Throwable t)
      {  // Everything in this method is failsafe.
         Log.e("AppRemoteControl.getInt", t.getMessage(), t);
      }
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Returns the remote setting boolean value contained between [X] and [/X].
    * The value is parsed with Boolean.parseBoolean(), so any value other than "true" (ignoring case) gives false.
    * @param fieldName The field name whose content must be returned.
    * @param defaultValue The default value if the field can't be reached or if there is a problem.
    * @return The specified setting if it was found, or defaultValue if there is a problem or the field is null.
    */
   public static boolean getBoolean(String fieldName, boolean defaultValue)
   /*****************************************************************************/   
   {
      boolean result = defaultValue;
      try
      {
         if (fieldName != null && fieldName.length() > 0)
         {
            // If the lookup gives null, trim throws and the catch keeps the default. A present
            // value other than "true", such as "yes", gives false.
            String tagContent = getString(fieldName, null).trim();
            if (tagContent == null)
            {
               // The string is null : the return value should be defaultValue.
            }
            else
               result = Boolean.parseBoolean(tagContent);
         }
      }
      catch (Throwable t)
      {  // Everything in this method is failsafe.
         Log.e("AppRemoteControl.getBoolean", t.getMessage(), t);
      }
      return result;
   }


   /*****************************************************************************/
   /**
    * This class is not meant to be instantiated.
    */
   private AppRemoteControl()
   /*****************************************************************************/
   {
   }
   
}
