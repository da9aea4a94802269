package com.prisatix.android;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*****************************************************************************/
/**
 * This class contains tools for reading web pages.
 */
public class WebTools
/*****************************************************************************/
{
   /** The tag for log output. */
   protected static final String TAG = "WebTools";

   /** The user agent of the device, as its own HTTP client sends it; null where it has none. */
   public static final String ORIGINAL_USER_AGENT = System.getProperty("http.agent");

   /** The time in milliseconds to wait for the connection and for each read. */
   private static final int TIMEOUT_MILLISECONDS = 10000;


   /*****************************************************************************/
   /**
    * Returns the body of the page at the given address, read with an HTTP GET.
    * @param url The page address.
    * @param encoding The encoding of the page.
    * @return The page contents.
    * @throws java.io.IOException If the page cannot be read.
    */
   public static String getUrlContent(String url, String encoding) throws java.io.IOException
   /*****************************************************************************/
   {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      try
      {
         connection.setConnectTimeout(TIMEOUT_MILLISECONDS);
         connection.setReadTimeout(TIMEOUT_MILLISECONDS);
         InputStream is = connection.getInputStream();
         try
         {
            return Tools.inputStreamToString(is, encoding);
         }
         finally
         {
            is.close();
         }
      }
      finally
      {
         connection.disconnect();
      }
   }
}
