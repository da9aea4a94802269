package com.prisatix.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/*****************************************************************************/
/**
 * This class contains many tools that can be used with Android applications.
 */
public class AndroidTools
/*****************************************************************************/
{
   /** The scrollbar width in pixels. */
   public static final int SCROLLBAR_WIDTH = 7;

   /** The tag for log output. */
   protected static final String TAG = "AndroidTools";

   @SuppressWarnings("unused")
   protected static Html.ImageGetter s_fileSystemImageGetter = null;

   @SuppressWarnings("unused")
   protected static Html.ImageGetter s_assetsImageGetter = null;
   

   /*****************************************************************************/
   /**
    * Returns the code as given by .getNetworkCountryIso().
    * If anything goes wrong, an empty string is returned.
    * @param context The current context.
    * @return The network country ISO code, or an empty string.
    */
   public static String getUserCountry(Context context)
   /*****************************************************************************/
   {
      // Starts as an empty string, so a missing telephony service or any thrown error gives ""
      // rather than null.
      String result = "";

      try
      {
         // Some devices have no telephony service, so the manager may be null.
         final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         if (tm != null)
            result = tm.getNetworkCountryIso();
      }
      catch (Throwable t)
      { // No error handling.
      }

      return result;
   }

   
   /*****************************************************************************/
   /**
    * Builds a new image getter object.
    * This should be used with Html.fromHtml(String source, ImageGetter imageGetter, null)
    * to display images in text views. This image getter requires a correct file
    * path.
    * @param minWidth The minimum width of the images (in pixels). If negative or 0, it has no effect.
    * @param maxWidth The maximum width of the images (in pixels). If negative or 0, it has no effect.
    * @return A new image getter.
    */
   public static Html.ImageGetter getImageGetter(final int minWidth, final int maxWidth)
   /*****************************************************************************/
   {
      // Each call builds a new getter, and the width limits are captured by the anonymous class.
      Html.ImageGetter result = new Html.ImageGetter()
      {
        @Override
        public Drawable getDrawable(String source)
        {
           // Drawable.createFromPath returns null when the file cannot be decoded.
           // setDrawableBounds accepts null, so this getter may return null.
           Drawable drawable = Drawable.createFromPath(source);
           setDrawableBounds(drawable, minWidth, maxWidth);
           return drawable;
        }
      };

      return result;
   }

   
   /*****************************************************************************/
   /**
    * Builds a new image getter object.
    * This should be used with Html.fromHtml(String source, imageGetter, null)
    * to display images in text views. This image getter requires a correct asset
    * path.
    * @param assets The asset manager.
    * @param minWidth The minimum width of the images (in pixels). If negative or 0, it has no effect.
    * @param maxWidth The maximum width of the images (in pixels). If negative or 0, it has no effect.
    * @return A new image getter, or null if the asset manager is null.
    */
   public static Html.ImageGetter getImageGetter(final AssetManager assets, final int minWidth, final int maxWidth)
   /*****************************************************************************/
   {
      // Stays null when no asset manager is given, so callers must handle a null getter.
      Html.ImageGetter result = null;
      if (assets != null)
      {
        result = new Html.ImageGetter()
        {
          @Override
          public Drawable getDrawable(String source)
          {
             // The source is read as a path inside the assets, not on the file system.
             Drawable drawable = AndroidTools.getDrawable(assets, source);
             setDrawableBounds(drawable, minWidth, maxWidth);
             return drawable;
          }
        };
      }
      else
        Log.e("AndroidTools.getImageGetter(AssetManager)", "The asset manager is null.");
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Sets the drawable boundaries in order to respect minimum and maximum sizes.
    * If one of the sizes is negative or 0, it will have no effect.
    * @param drawable The drawable that need to be resized.
    * @param minWidth The minimum width (in pixels).
    * @param maxWidth The maximum width (in pixels).
    */
   public static void setDrawableBounds(Drawable drawable, int minWidth, int maxWidth)
   /*****************************************************************************/
   {
      if (drawable != null)
      {
         // Bounds come from the intrinsic size, so every branch keeps the ratio of height to
         // width.
         final int width = drawable.getIntrinsicWidth();
         final int height = drawable.getIntrinsicHeight();

         // The width > 0 test keeps the division below from using a zero or negative width.
         // Example: a 50x30 image with minWidth 100 gets 100x60, and a 400x300 image with maxWidth
         // 200 gets 200x150. The minimum is checked first, so if minWidth is larger than maxWidth,
         // a small image grows past maxWidth.
         if (minWidth > 0 && width > 0 && width < minWidth)
         {
            // The image is small : minimum size settings.
            drawable.setBounds(0, 0, minWidth, (int) (((float) minWidth / width) * height));
         }
         else if (maxWidth > 0 && width > maxWidth)
         {
            // The image is too large : maximum size settings.
            drawable.setBounds(0, 0, maxWidth, (int) (((float) maxWidth / width) * height));
         }
         else
         {
            // The image can keep its original size.
            drawable.setBounds(0, 0, width, height);
         }
      }
   }
   
   
   /*****************************************************************************/
   /**
    * Adds the specified button in the specified view, in a LinearLayout.
    * @param <T> The container.
    * @param container The container.
    * @param button The button that will be added to the container.
    * @param width The linear layout width in the container.
    * @param height The linear layout height in the container.
    * @param weight The linear layout weight in the container.
    * @return The button that has been added, or null.
    */
   public static <T extends ViewGroup> Button addLinearLayoutButton(T container, Button button, int width, int height, float weight)
   /*****************************************************************************/
   {
      Button result = button;
      
      // When either the button or the container is null, nothing is added and null is returned.
      if (button != null && container != null)
      {
         // Each button gets its own LinearLayout wrapper. Width, height and weight apply to the
         // wrapper inside the container, and the button fills the wrapper.
         LinearLayout l = new LinearLayout(container.getContext());
         LinearLayout.LayoutParams parent_lp = new LinearLayout.LayoutParams(width, height, weight);
         ViewGroup.LayoutParams child_lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
         l.setLayoutParams(parent_lp);
         result.setLayoutParams(child_lp);
         l.addView(result);
         container.addView(l);
      }
      else
        result = null;

      return result;
   }

   
   /*****************************************************************************/
   /**
    * Adds the specified button in the specified view, in a LinearLayout.
    * The button is inserted at the given index of the new LinearLayout.
    * @param <T> The container.
    * @param container The container. 
    * @param index The index at which to insert the button in the LinearLayout, or -1 to add at the end.
    * @param button The button that will be added to the container.
    * @param width The linear layout width in the container.
    * @param height The linear layout height in the container.
    * @param weight The linear layout weight in the container.
    * @return The button that has been added, or null.
    */   
   public static <T extends ViewGroup> Button addLinearLayoutButton(T container, int index, Button button, int width, int height, float weight)
   /*****************************************************************************/
   {
      Button result = button;
      
      if (button != null && container != null)
      {
         LinearLayout l = new LinearLayout(container.getContext());
         LinearLayout.LayoutParams parent_lp = new LinearLayout.LayoutParams(width, height, weight);
         ViewGroup.LayoutParams child_lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
         l.setLayoutParams(parent_lp);
         result.setLayoutParams(child_lp);
         // The wrapper is new and empty, so only 0 or -1 (append) are valid indexes here.
         l.addView(result, index);
         container.addView(l);
      }
      else
        result = null;
      
      return result;
   }


   /*****************************************************************************/
   /**
    * Adds a transparent line in the specified vertical layout.
    * @param <T> The container.
    * @param context The current context.
    * @param container The vertical layout that will receive the separator. 
    * @param height The separator height in pixels.
    */
   public static <T extends ViewGroup> void addSpacer(Context context, T container, int height)
   /*****************************************************************************/
   {
      // The transparent color is what makes the spacer invisible.
      addSeparator(context, container, height, Color.TRANSPARENT);
   }
   
   
   /*****************************************************************************/
   /**
    * Adds a line with the specified color in the specified vertical layout.
    * Nothing is added if the height is negative or 0.
    * @param <T> The container.
    * @param context The current context.
    * @param container The vertical layout that will receive the separator.
    * @param height The separator height in pixels.
    * @param color The separator color.
    */
   public static <T extends ViewGroup> void addSeparator(Context context, T container, int height, int color)
   /*****************************************************************************/
   {
      // A height of 0 or less adds nothing. This also makes zero paddings add nothing in the
      // six-argument overload.
      if (height > 0)
      {
         View separator = new View(context);
         
         separator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
         separator.setMinimumHeight(height);
         separator.setBackgroundColor(color);
         
         // container must not be null once height is positive.
         container.addView(separator);
      }
   }
   
   
   /*****************************************************************************/
   /**
    * Adds a line with the specified color in the specified vertical layout, with spaces above and below.
    * @param <T> The container.
    * @param context The current context.
    * @param container The vertical layout that will receive the separator.
    * @param paddingTop The space at the top of the separator in pixels.
    * @param weight The separator line height in pixels.
    * @param paddingBottom The space at the bottom of the separator in pixels.
    * @param color The separator color.
    * @see addSeparator(Context, ViewGroup, int, int).
    */
   public static <T extends ViewGroup> void addSeparator(Context context, T container, int paddingTop, int weight, int paddingBottom, int color)
   /*****************************************************************************/
   {
      // Order matters: top space, then the line, then bottom space. Each part is skipped on its
      // own if its size is 0 or less. Here weight is the line height in pixels.
      addSpacer(context, container, paddingTop);
      addSeparator(context, container, weight, color);
      addSpacer(context, container, paddingBottom);
   }
   
   
   /*****************************************************************************/
   /**
    * Builds a button with the specified text color.
    * @param context The context in which the button is created.
    * @param textColor The color of the text.
    * @param text The button text.
    * @param listener The on click listener.
    * @return A button with the specified properties.
    */
   public static Button getButton(Context context, int textColor, String text, View.OnClickListener listener)
   /*****************************************************************************/
   {
      // The text color is set after the shared builder runs, so it replaces the default color.
      Button result = getButton(context, text, listener);
      result.setTextColor(textColor);
      return result;
   }
   
   
   /*****************************************************************************/
   /**
    * Builds a button.
    * @param context The context in which the button is created.
    * @param text The button text.
    * @param listener The on click listener.
    * @return A button with the specified properties.
    */
   public static Button getButton(Context context, String text, View.OnClickListener listener)
   /*****************************************************************************/
   {
      return getButton(context, text, Integer.MAX_VALUE, listener);
   }
   
   
   /*****************************************************************************/
   /**
    * Builds a button.
    * @param context The context in which the button is created.
    * @param text The button text.
    * @param minimumWidth The minimum button width in pixels.
    * @param listener The on click listener.
    * @return A button with the specified properties.
    */
   public static Button getButton(Context context, String text, int minimumWidth, View.OnClickListener listener)
   /*****************************************************************************/
   {
      Button result = new Button(context);
      
      result.setText(text);
      result.setMinimumWidth(minimumWidth);
      result.setOnClickListener(listener);

      return result;
   }

   
   /*****************************************************************************/
   /**
    * Starts the activity activityClass, using the provided extra data given as key/value pairs.
    * If there is an error, it is logged and an error popup is displayed to the
    * user in the provided context.
    * This method is used to reduce duplicate error handling code in callers.
    * @param context The context associated with the new activity.
    * @param activityClass The activity class.
    * @param extraStringData Optional extra data (key1, value1, key2, value2, ...).
    */
   public static void startActivity(Context context, Class<?> activityClass, String... extraStringData)
   /*****************************************************************************/
   {
      try
      {
         // Extras are read as key/value pairs: ("id", "7", "name", "x") puts id=7 and name=x. A
         // pair with a null or empty key is skipped, and its value is dropped with it.
         Intent intent = new Intent(context, activityClass);
         
         if (extraStringData != null)
         {
           final int LENGTH = extraStringData.length;
           // With fewer than two strings, no extra is added.
           if (LENGTH >= 2)
           {
             for (int i = 0 ; i < LENGTH; i += 2)
             {
                if (extraStringData[i] != null && extraStringData[i].length() > 0)
                  intent.putExtra(extraStringData[i], extraStringData[i + 1]);               
             }
           }
         }
         
         context.startActivity(intent);
      }
      catch (Throwable e)
      {
         // The dialog is shown before the error is logged.
         showAlertDialog(context, e);
         Log.e("AndroidTools.startActivity", e.getMessage(), e);
      }
   }
   
   
   /*****************************************************************************/
   /**
    * Starts a view action on the provided uri.
    * If there is an error, it is logged and an error popup is displayed to the
    * user in the provided context.
    * This method is used to reduce duplicate error handling code in callers.
    * @param context The context used to start the activity.
    * @param uriString The view type uri.
    */
   public static void startActivity(Context context, String uriString)
   /*****************************************************************************/
   {
      try
      {
         // A null string, or a uri that no activity can view, ends in the catch below and is shown
         // to the user.
         Uri uri = Uri.parse(uriString);
         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         context.startActivity(intent);
      }
      catch (Throwable e)
      {
         showAlertDialog(context, e);
         Log.e("AndroidTools.startActionView", e.getMessage(), e);
      }
   }

   
   /*****************************************************************************/
   /**
    * Opens a popup alert showing the class and the message of the provided error.
    * If there is an error, it is logged.
    * @param context The popup context.
    * @param t The associated error.
    */
   public static void showAlertDialog(Context context, Throwable t)
   /*****************************************************************************/
   {
      // The title is Class.toString(), e.g. "class java.io.IOException". The message may be null.
      showAlertDialog(context, t.getClass().toString(), t.getMessage());
   }
   

   /*****************************************************************************/
   /**
    * Uses the popup OK button text and the provided message, title and context to open a popup alert.
    * If there is an error, it is logged.
    * @param context The popup context.
    * @param title The popup title. 
    * @param message The message to display in the popup alert. 
    */
   public static void showAlertDialog(Context context, String title, String message)
   /*****************************************************************************/
   {
      try
      {
        AlertDialog.Builder adBuilder = new AlertDialog.Builder(context);
        // The OK button only dismisses the dialog; no other action is attached.
        adBuilder.setPositiveButton(context.getString(android.R.string.ok), new DialogInterface.OnClickListener()
        {
           @Override
           public void onClick(DialogInterface dialog, int which)
           {
              dialog.cancel();
           }
        }
        );
        AlertDialog alert = adBuilder.create();
        alert.setTitle(title);
        alert.setMessage(message);
        // The back key also dismisses the alert.
        alert.setCancelable(true);
        
        alert.show();
      }
      catch (Throwable e)
      {
        // Any failure while building or showing the alert is only logged, so this method does not
        // throw.
        Log.e("AndroidTools.openMessageDialog", e.getMessage(), e);
      }
   }
   
   
   /*****************************************************************************/
   /**
    * Puts the provided view in the provided dialog, and shows the dialog with the provided title.
    * If there is an error, it is logged.
    * @param dialog The dialog that will contain the provided view. 
    * @param title The popup title. 
    * @param view The view to display in the dialog. 
    */
   public static void showDialog(Dialog dialog, String title, View view)
   /*****************************************************************************/
   {
      if (dialog != null)
      {
        try
        {
           // A null title or view leaves whatever the dialog already has.
           if (title != null)
              dialog.setTitle(title);
  
           if (view != null)
              dialog.setContentView(view);
           
           dialog.setCancelable(true);
           
           dialog.show();                      
        }
        catch (Throwable e)
        {
           Log.e("AndroidTools.openMessageDialog", e.getMessage(), e);
        }
      }
   }

   
   /*****************************************************************************/
   /**
    * Builds a scroll view with a set of buttons in a given dialog with the provided title.
    * If there is an error, it is logged.
    * @param context The context in which the views are created.
    * @param dialog The dialog that will contain the buttons. 
    * @param title The dialog title. 
    * @param buttons The list of buttons to display in the dialog. 
    */
   public static void showDialog(Context context, Dialog dialog, String title, ArrayList<Button> buttons)
   /*****************************************************************************/
   {
      // If any argument is null, nothing is shown. An empty list still shows a dialog with no
      // buttons.
      if (context != null && dialog != null && buttons != null)
      {
         // The buttons go into one vertical LinearLayout because a ScrollView holds a single
         // direct child.
         ScrollView sv = new ScrollView(context);
         LinearLayout layout = new LinearLayout(context);
         layout.setOrientation(LinearLayout.VERTICAL);
         sv.addView(layout);
         // Each button must not already have a parent. addView throws otherwise, and nothing here
         // catches it.
         for (Button b : buttons)
         {
            layout.addView(b);            
         }
         
         showDialog(dialog, title, sv);
      }
   }
   
   

   /*****************************************************************************/
   /**
    * Returns a string containing the provided file contents, or null if there was an error.
    * @param assetManager The asset manager. 
    * @param filePath The file absolute path. 
    * @return The file contents.
    */
   public static String fileAssetToString(AssetManager assetManager, String filePath)
   /*****************************************************************************/
   {
      // Null means a null argument or a read failure.
      String result = null;
      
      try
      {
         if (assetManager != null && filePath != null)
         {
            final InputStream is = assetManager.open(filePath);
            result = Tools.inputStreamToString(is);
         }
      }
      catch (Throwable t)
      { // No error handling.
      }
      
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Returns a boolean indicating whether or not the specified Asset file exists and can be read.
    * If anything goes wrong, false is returned.
    * @param assetManager The asset manager that may contain the file. 
    * @param filePath The Asset file absolute path. 
    * @return true if the specified file exists, false if it does not exist or something went wrong.
    */
   public static boolean isFileAvailable(AssetManager assetManager, String filePath)
   /*****************************************************************************/
   {
      boolean result = false;
      
      // An empty path is rejected before any open is attempted.
      if (assetManager != null && filePath != null && filePath.length() != 0)
      {
         try
         {
            final InputStream is = assetManager.open(filePath);
            // One byte is read to confirm the asset can be read. An empty asset returns -1 here
            // and still counts as available.
            is.read();
            is.close();
            result = true;
         }
         catch (Throwable t)
         { // No error handling.
         }
      }
         
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Returns the first available Assets file path, or null if not found.
    * If anything goes wrong, null is returned.
    * @param assetManager The asset manager. 
    * @param fileToFind The file to find. 
    * @param pathsToSearch The paths to search. 
    * @return The complete path to the first found file, or null if not found.
    */
   public static String getFirstExistingPathOrNull(AssetManager assetManager, String fileToFind, String... pathsToSearch)
   /*****************************************************************************/
   {
      String result = null;
      // error stays true only when fileToFind is null or empty, or no path array is given. In that
      // case null is returned.
      boolean error = true;
         
      if (fileToFind != null && pathsToSearch != null && fileToFind.length() != 0)
      {
         // Paths are tried in order and the first readable one wins. A null path means the asset
         // root. Backslashes become slashes and a trailing slash is added, so "img\\icons" with
         // "a.png" tries "img/icons/a.png".
         for (String path : pathsToSearch)
         {
            if (path == null)
               path = "";
            path = path.replace('\\', '/');
            if (path.length() > 0 && !path.endsWith("/"))
               path += '/';
            result = path + fileToFind;
            if (isFileAvailable(assetManager, result))
               break;
            // Reset so that null is returned when no path matches.
            result = null;
         }

         error = false;
      } // If the file to find is not valid.

      if (error)
         result = null;
      
      return result;
   }
   
   
   /*****************************************************************************/
   /**
    * Returns the first available Assets file path, or null if not found.
    * If anything goes wrong, null is returned.
    * @param assetManager The asset manager. 
    * @param pathToSearch The path to search. 
    * @param filesToFind The files to find. 
    * @return The complete path to the first found file, or null if not found.
    */
   public static String getFirstExistingFileOrNull(AssetManager assetManager, String pathToSearch, String... filesToFind)
   /*****************************************************************************/
   {
      String result = null;
      boolean error = true;
         
      // Unlike the path variant, this tries several file names in one folder and returns the first
      // readable one. Null or empty names are skipped.
      if (filesToFind != null && filesToFind.length != 0)
      {
         if (pathToSearch == null)
            pathToSearch = "";
         // Same normalization as the path variant: "" stays the asset root, and any other folder
         // ends with "/".
         pathToSearch = pathToSearch.replace('\\', '/');
         if (pathToSearch.length() > 0 && !pathToSearch.endsWith("/"))
            pathToSearch += '/';

         for (String fileToFind : filesToFind)
         {
            if (fileToFind != null && fileToFind.length() != 0)
            {
               result = pathToSearch + fileToFind;
               if (isFileAvailable(assetManager, result))
                  return result;
               result = null;
            }
         }

         error = false;
      } // If the files to find are not valid.

      if (error)
         result = null;
      
      return result;
   }
   

   /*****************************************************************************/
   /**
    * Returns the most accurate rotation angle (0, 90, 180 or 270).
    * The tolerance is +/-45 degrees.
    * @param rotationAngleDegrees The rotation angle in degrees.
    * @return The most accurate rotation angle in degrees.
    */
   public static int allowedRotationAngle(int rotationAngleDegrees)
   /*****************************************************************************/
   {
      int result = rotationAngleDegrees;
      
      // The angle is first brought into 0..359: -100 becomes 260, and 405 becomes 45.
      while (result >= 360)
        result -= 360;
      while (result < 0)
        result += 360;
      
      // At the boundaries, 45 and 315 give 0, and 135 and 225 give 180. So 260 gives 270, and 45
      // gives 0.
      if (result <= 45 || result >= 315)
        result = 0;
      else if (result > 45 && result < 135)
        result = 90;
      else if (result >= 135 && result <= 225)
        result = 180;
      else if (result > 225 && result < 315)
        result = 270;
      
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Returns the input stream associated with a given file path, or null if there was an error.
    * @param assetManager The asset manager. 
    * @param filePath The file path. 
    * @return The input stream.
    */
   public static InputStream getInputStream(AssetManager assetManager, String filePath)
   /*****************************************************************************/
   {
      InputStream result = null;
      
      if (assetManager != null && filePath != null)
      {
         try
         {
            // The caller owns the returned stream and must close it.
            result = assetManager.open(filePath);
         }
         catch (Throwable t)
         { // No error handling.
         }
      }
      
      return result;
   }
   
   
   /*****************************************************************************/
   /**
    * Returns the drawable associated with the given input stream, or null if there was an error.
    * @param is The input stream. 
    * @return The drawable.
    */
   public static Drawable getDrawable(InputStream is)
   /*****************************************************************************/
   {
      Drawable result = null;
      
      // A null stream or undecodable data gives null.
      result = Drawable.createFromStream(is, null);
      
      return result;
   }
   
   
   /*****************************************************************************/
   /**
    * Returns the drawable associated with a given file path, or null if there was an error.
    * @param assetManager The asset manager. 
    * @param filePath The file path. 
    * @return The drawable.
    */
   public static Drawable getDrawable(AssetManager assetManager, String filePath)
   /*****************************************************************************/
   {
      Drawable result = null;
      
      InputStream is = getInputStream(assetManager, filePath);
      // If the asset cannot be opened, the stream is null and so is the drawable.
      result = getDrawable(is);
      try
      {
         if (is != null)
           is.close();
      }
      catch (Throwable t)
      {
         // The drawable is already decoded, so a failed close changes nothing.
      }
      
      return result;
   }
   
   
   /*****************************************************************************/
   /**
    * Returns the bitmap associated with the given input stream, or null if there was an error.
    * @param is The input stream. 
    * @return The bitmap.
    */
   public static Bitmap getBitmap(InputStream is)
   /*****************************************************************************/
   {
      // Limits of 0 mean no downscaling, so the sample size stays 1.
      return getDownscaledBitmap(is, 0, 0);
   }
   
   
   /*****************************************************************************/
   /**
    * Returns the stream contents downsized to the given sizes, or null if there was an error.
    * The stream is closed.
    * @param is The input stream. 
    * @param maxBitmapWidth The bitmap width after resizing (only if the original width is larger) (in pixels). If negative or 0, the width is not limited.
    * @param maxBitmapHeight The bitmap height after resizing (only if the original height is larger) (in pixels). If negative or 0, the height is not limited.
    * @return The bitmap.
    */
   public static Bitmap getDownscaledBitmap(InputStream is, int maxBitmapWidth, int maxBitmapHeight)
   /*****************************************************************************/
   {
      Bitmap result = null;

      if (is != null)
      {
         try
         {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only reads the image size into outWidth and outHeight; no pixels are
            // decoded. The stream is marked, so that the second pass can read it again.
            options.inJustDecodeBounds = true;
            if (!is.markSupported())
              is = new BufferedInputStream(is);
            is.mark(Integer.MAX_VALUE);
            BitmapFactory.decodeStream(is, null, options);
            is.reset();
            
            // Increase the sample size until both dimensions fit.
            int scale = 1;
            // Example: outWidth 1000 with maxBitmapWidth 300 stops at scale 4, since 1000/4 = 250.
            // The height loop starts from that scale, so the final scale meets both limits.
            if (maxBitmapWidth > 0)
            {
               while ((int) (((float) options.outWidth) / scale) > maxBitmapWidth)
                 scale++;
            }
            if (maxBitmapHeight > 0)
            {
               while ((int) (((float) options.outHeight) / scale) > maxBitmapHeight)
                 scale++;
            }
            
            BitmapFactory.Options more = new BitmapFactory.Options();
            // The decoder keeps one pixel out of scale in each dimension.
            more.inSampleSize = scale;

            result = BitmapFactory.decodeStream(is, null, more);
            is.close();
         }
         catch (Throwable t)
         {
           Log.e("AndroidTools.getDownscaledBitmap(inputStream, maxBitmapWidth, maxBitmapHeight)", t.getMessage(), t);
         }
      }
      
      return result;
   }
   
   
   /*****************************************************************************/
   /**
    * Returns the bitmap associated with a given file path, or null if there was an error.
    * @param assetManager The asset manager. 
    * @param filePath The file path. 
    * @return The bitmap.
    */
   public static Bitmap getBitmap(AssetManager assetManager, String filePath)
   /*****************************************************************************/
   {
      return getDownscaledBitmap(assetManager, filePath, 0, 0);
   }

   
   /*****************************************************************************/
   /**
    * Returns the file contents downsized as a bitmap, or null if there was an error.
    * @param assetManager The asset manager. 
    * @param filePath The file path. 
    * @param maxBitmapWidth The bitmap width after resizing (only if the original width is larger) (in pixels). If negative or 0, the width is not limited.
    * @param maxBitmapHeight The bitmap height after resizing (only if the original height is larger) (in pixels). If negative or 0, the height is not limited.
    * @return The bitmap.
    */
   public static Bitmap getDownscaledBitmap(AssetManager assetManager, String filePath, int maxBitmapWidth, int maxBitmapHeight)
   /*****************************************************************************/
   {
      Bitmap result = null;
      
      // A missing asset gives a null stream, and the call then returns null without logging.
      InputStream is = getInputStream(assetManager, filePath);
      result = getDownscaledBitmap(is, maxBitmapWidth, maxBitmapHeight);
      
      return result;
   }


   /*****************************************************************************/
   /**
    * Adds a text view with white text in the specified layout.
    * A null text is shown as an empty string.
    * @param <T> The container.
    * @param context The current context.
    * @param container The layout that will receive the text view.
    * @param text The text to display.
    * @return The text view that has been added.
    */
   public static <T extends ViewGroup> TextView addTextView(Context context, T container, String text)
   /*****************************************************************************/
   {
      final String s = (text == null) ? "" : text;
      TextView result = new TextView(context);
      
      result.setText(s);
      result.setTextColor(Color.WHITE);
      
      // container must not be null.
      container.addView(result);
      
      return result;
   }


   /*****************************************************************************/
   /**
    * Adds a text view with white text in the specified layout.
    * @param <T> The container.
    * @param context The current context.
    * @param container The layout that will receive the text view.
    * @param resourceID The string resource ID of the text to display.
    * @return The text view that has been added.
    */
   public static <T extends ViewGroup> TextView addTextView(Context context, T container, int resourceID)
   /*****************************************************************************/
   {
      TextView result = new TextView(context);
      
      // resourceID must name a string resource. setText(int) throws Resources.NotFoundException
      // otherwise.
      result.setText(resourceID);
      result.setTextColor(Color.WHITE);
      
      container.addView(result);
      
      return result;
   }
   

   /*****************************************************************************/
   /**
    * Returns the extra data provided by the intent, or the default value if this extra does not exist.
    * If the default value is null, an empty string is used instead.
    * This method is used to reduce duplicate error handling code in callers.
    * @param intent The intent that may contain the extra data.
    * @param name The extra data name that may be contained in the intent.
    * @param defaultValue The default value to return if required data does not exist.
    * @return The extra data value or the default value.
    */
   public static String getExtraFromIntent(Intent intent, String name, String defaultValue)
   /*****************************************************************************/
   {
      // A null default becomes "", so this overload never returns null.
      String result = defaultValue;
      if (result == null)
         result = "";
      
      if (intent != null && intent.hasExtra(name))
      {
         // If the extra under this name is not a string, getStringExtra gives null and the default
         // is kept.
         String temp = intent.getStringExtra(name);
         if (temp != null)
            result = temp;
      }
      
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Returns the extra data provided by the intent, or the default value if this extra does not exist.
    * This method is used to reduce duplicate error handling code in callers.
    * @param intent The intent that may contain the extra data.
    * @param name The extra data name that may be contained in the intent.
    * @param defaultValue The default value to return if required data does not exist or cannot be parsed.
    * @return The extra data value or the default value.
    */
   public static int getExtraFromIntent(Intent intent, String name, int defaultValue)
   /*****************************************************************************/
   {
      int result = defaultValue;
            
      try
      {
         // The value must be stored as a string. "12" gives 12. "abc" or an overflowing number
         // falls to the catch, and the default is returned.
         if (intent != null && intent.hasExtra(name))
         {
            final String temp = intent.getStringExtra(name);
            if (temp != null)
               result = Integer.parseInt(temp);
         }
      }
      catch (Throwable t)
      {
         // Ignore the error and return the provided default value.
      }
      
      return result;
   }
   
   
   /*****************************************************************************/
   /**
    * Returns a boolean indicating whether or not there is a file that can be opened in the file path.
    * If anything goes wrong, false is returned.
    * @param assetManager The asset manager. 
    * @param filePath The file absolute path. 
    * @return true if the specified file exists, false if it does not exist or something went wrong.
    */
   public static boolean isFile(AssetManager assetManager, String filePath)
   /*****************************************************************************/
   {
      try
      {
         // There are no null checks: a null manager or path throws, which gives false.
         final InputStream is = assetManager.open(filePath);
         // Cannot call .exists() with a file in the Android assets.
         if (is == null)
            return false;
         
         // Same one-byte probe as isFileAvailable, so an empty asset still counts as a file.
         is.read();
         is.close();

         return true;
      }
      catch (Throwable t)
      { // No error handling.
      }
      
      return false;
   }

   
   /*****************************************************************************/
   /**
    * Returns a string containing the provided file contents, or null if there was an error.
    * The file encoding is the default value, as retrieved by Tools.getEncoding().
    * @param assetManager The asset manager. 
    * @param filePath The file absolute path. 
    * @return The file contents.
    */
   public static String fileToString(AssetManager assetManager, String filePath)
   /*****************************************************************************/
   {
      return fileToString(assetManager, filePath, Tools.getEncoding());
   }
   
   
   /*****************************************************************************/
   /**
    * Returns a string containing the provided file contents, using the specified encoding, or null if there was an error.
    * @param assetManager The asset manager. 
    * @param filePath The file absolute path. 
    * @param encoding The expected string encoding. 
    * @return The file contents.
    */
   public static String fileToString(AssetManager assetManager, String filePath, String encoding)
   /*****************************************************************************/
   {
      String result = null;

      InputStream is = null;
      
      try
      {
        is = assetManager.open(filePath);
        // On failure the catch returns null, and the finally block still runs before that return.
        result = Tools.inputStreamToString(is, encoding);
      }
      catch (Throwable t)
      {
        return result;
      }
      finally
      {
         try
         {
            // If opening failed, is is null and close throws. That failure is ignored here, along
            // with any other failure while closing.
            is.close();
         }
         catch (Throwable t)
         {
             // Ignore problems closing the stream.
         }
      }
      
      // A successful read with no content gives "", so null only means a failure.
      if (result == null)
         result = "";
      
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Returns whether there is an active network connection. 
    * Returns false if any error occurs.
    * @param context The current context. 
    * @return true if there is an active network connection, false otherwise.
    */
   public static boolean hasInternetConnection(Context context)
   /*****************************************************************************/
   {
      boolean result = false;
      try
      {
         // A null context throws here, which ends in the catch with false.
         ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
         // Any active network counts, whatever its connection state.
         result = activeNetworkInfo != null;
      }
      catch (Throwable t)
      {
         result = false;
         Log.e("AndroidTools.hasInternetConnection(context)", t.getMessage(), t);
      }
      
      return result;
   }

}
