package com.prisatix.android;

import java.util.Arrays;
import java.util.Date;

/*****************************************************************************/
/**
 * This class contains many tools to manipulate generic arrays.
 */
public class ArrayTools
/*****************************************************************************/
{
   /** The tag for log output. */
   protected static final String TAG = "ArrayTools";

   
   /*****************************************************************************/
   /**
    * Merges the two specified arrays.
    * If array1 is null or empty, the result is a copy of array2.
    * If array2 is null or empty, the result is a copy of array1.
    * Neither array1 nor array2 is modified.
    * @param array1 The first array.
    * @param array2 The second array.
    * @return array1 + array2.
    */
   public static char[] merge(char[] array1, char[] array2)
   /*****************************************************************************/
   {
     char result[] = null;
     
     // When one input is empty, the other is cloned, so the result is not one of the inputs.
     if (array1 == null || array1.length < 1)
       result = (array2 == null) ? null : array2.clone();
     else if (array2 == null || array2.length < 1)
       result = array1.clone();
     else
     {
       final int LENGTH_1 = array1.length;
       final int LENGTH_2 = array2.length;
       // Example: {'a','b'} and {'c'} give {'a','b','c'}.
       result = new char[LENGTH_1 + LENGTH_2];

       int i;       
       for (i = 0; i < LENGTH_1; i++)
         result[i] = array1[i];
       for (i = 0; i < LENGTH_2; i++)
         result[LENGTH_1 + i] = array2[i];
     }
     
     return result;
   }
   

   /*****************************************************************************/
   /**
    * Merges the two specified arrays.
    * If array1 is null or empty, the result is a copy of array2.
    * If array2 is null or empty, the result is a copy of array1.
    * Neither array1 nor array2 is modified.
    * @param <T> The generic type of Elements within the specified arrays.
    * @param array1 The first array.
    * @param array2 The second array.
    * @return array1 + array2, or null if the elements of array2 do not fit array1's type.
    */
   public static <T> T[] merge(T[] array1, T[] array2)
   /*****************************************************************************/
   {
      T result[] = null;
      
      if (array1 == null || array1.length < 1)
        result = (array2 == null) ? null : array2.clone();
      else
      {
        if (array2 == null || array2.length < 1)
          result = array1.clone();
        else
        {
          final int LENGTH_1 = array1.length;
          final int LENGTH_2 = array2.length;
          
          try
          {
            // Arrays.copyOf builds the result with array1's runtime type, so the elements of
            // array2 must fit that type.
            result = Arrays.copyOf(array1, LENGTH_1 + LENGTH_2);
            int i;       
            for (i = 0; i < LENGTH_1; i++)
              result[i] = array1[i];
            for (i = 0; i < LENGTH_2; i++)
              result[LENGTH_1 + i] = array2[i];
          }
          catch (Throwable t)
          {
            // Raised when the elements of array2 cannot be stored in an array of array1's type.
            result = null;
          }
        }
      }
      
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Returns the index of the first element in the specified array that equals the element to find, or the default result if there was an error or if there is no match.
    * @param <T> The generic type of Elements within the specified collection.
    * @param array The source array.
    * @param elementToFind The element to find.
    * @param defaultResult The default result.
    * @return The index of the first matching element in the specified array, or the default result if there was an error or if there is no match.
    */
   public static <T> int getIndexOfFirst(T[] array, T elementToFind, int defaultResult)
   /*****************************************************************************/
   {
      int result = defaultResult;
      
      // A null array or null element returns the default without searching.
      if (array == null || elementToFind == null)
        return result;

      final int SIZE = array.length;
      // equals is called on the element to find, so null elements in the array are skipped.
      for (int i = 0; i < SIZE; i++)
        if (elementToFind.equals(array[i]))
        {
          result = i;
          break;
        }      

      return result;
   }
   

   /*****************************************************************************/
   /**
    * Returns a random element in the provided array, or the first element if something goes wrong.
    * Returns null if the array is null or empty.
    * @param <T> The object type.
    * @param array The array.
    * @return A random element in the specified array, or null.
    */
   public static <T> T getRandomArrayElement(T[] array)
   /*****************************************************************************/
   {
      T result = null;
      if (array != null)
      {
         try
         {
            final int arrayLength = array.length;
            if (arrayLength > 0)
            {
               // The current time is used as the source of randomness.
               final long milliseconds = new Date().getTime();
               // The time is positive, so the index falls in 0..length-1. Calls within the same
               // millisecond return the same element.
               final int index = (int) (milliseconds % arrayLength);
               result = array[index];
            }
         }
         catch (Throwable t)
         {
            result = array[0];
         }
      }
      
      return result;
   }

   
   /*****************************************************************************/
   /**
    * Concatenates the elements of the specified array, separating them from each other with the specified string.
    * Null elements and elements whose string is empty are skipped.
    * Returns an empty String if the array is null or empty.
    * @param <T> The object type.
    * @param array The objects used to trigger .toString().
    * @param cut The cut string that will separate the words.
    * @return The string built from the specified array, separating them from each other with the specified string.
    */
   public static <T> String implode(T[] array, String cut)
   /*****************************************************************************/
   {
      String result = "";
      
      if (array == null || array.length == 0)
        return result;
      // A null cut joins the elements with nothing between them.
      if (cut == null)
        cut = "";
      StringBuffer sb = new StringBuffer();

      // Tracks whether anything has been written, so cut goes only between elements and never
      // before the first.
      boolean hasWrittenElement = false;
      String elementText = null;
      final int LENGTH = array.length;
      for (int i = 0; i < LENGTH; i++) // This loop must not modify the array.
      {
         // Example: {"a", null, "", "b"} with ", " gives "a, b".
         if (array[i] == null)
           continue;
         elementText = array[i].toString();
         if (elementText == null || elementText.length() == 0)
           continue;
         
         if (hasWrittenElement)
           sb.append(cut);
         sb.append(elementText);
         hasWrittenElement = true;
      }
      result = sb.toString();
      
      return result;
   }
   
   
   /*****************************************************************************/
   /**
    * Returns true if the array contains the specified element.
    * A null array or a null element returns false.
    * @param <T> The object type.
    * @param array The array that may contain the specified object.
    * @param element The object which presence in the provided array must be tested.
    * @return true if the array contains the specified element.
    */
   public static <T> boolean contains(T[] array, T element)
   /*****************************************************************************/
   {
     if (array == null || element == null)
       return false;

     for (T e : array)
     {
        if (e.equals(element)) // Don't test if e is null or not.
          return true;
     }

     return false;
   }
   
}
