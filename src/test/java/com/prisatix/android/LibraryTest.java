/*
 * Robolectric tests for the library's shared helpers: saved preferences, array and Android tools,
 * paragraph handling, bitmap decoding, text scaling, and the text layout with its options dialog.
 * Each test starts from the statics of a fresh process, and MainActivity is launched only where an
 * activity is needed as context.
 */
package com.prisatix.android;

import static com.prisatix.android.TestSupport.CHAPTER;
import static com.prisatix.android.TestSupport.launch;
import static com.prisatix.android.TestSupport.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.util.TypedValue;

import com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest
{
    @Before
    public void setUp()
    {
        // Robolectric keeps classes loaded between tests, so without this the statics of Program,
        // SavedPreferences and the ad layouts would carry over.
        TestSupport.newProcess();
    }

    @Test
    public void savedPreferencesKeepValuesOnceInitializedAndDeleteAllClearsThem()
    {
        // Before initialize, a write leaves nothing behind, so the read returns its default -1.
        SavedPreferences.setInt("Runs", 3);
        assertEquals(-1, SavedPreferences.getInt("Runs", -1));

        SavedPreferences.initialize(RuntimeEnvironment.getApplication());
        SavedPreferences.setInt("Runs", 3);
        SavedPreferences.setString("Name", "Nemo");
        SavedPreferences.setFloat("Factor", 1.5f);
        SavedPreferences.setBoolean("Rated", true);
        assertEquals(3, SavedPreferences.getInt("Runs", -1));
        assertEquals("Nemo", SavedPreferences.getString("Name", null));
        assertEquals(1.5f, SavedPreferences.getFloat("Factor", 0.0f), 0.0f);
        assertTrue(SavedPreferences.getBoolean("Rated", false));
        // A key that holds a string, read as an int, gives the default.
        assertEquals(-1, SavedPreferences.getInt("Name", -1));

        SavedPreferences.deleteAll();
        assertNull(SavedPreferences.getString("Name", null));
        assertEquals(-1, SavedPreferences.getInt("Runs", -1));
    }

    @Test
    public void arrayToolsMergeJoinAndSearch()
    {
        assertArrayEquals(new char[] { 'a', 'b', 'c' }, ArrayTools.merge(new char[] { 'a', 'b' }, new char[] { 'c' }));
        assertArrayEquals(new String[] { "x" }, ArrayTools.merge(new String[0], new String[] { "x" }));
        assertArrayEquals(new String[] { "a", "b" }, ArrayTools.merge(new String[] { "a" }, new String[] { "b" }));
        // Arrays of different element types, Integer and Object here, merge to null.
        assertNull(ArrayTools.merge(new Integer[] { 1 }, new Object[] { "a" }));
        // Null and empty elements are skipped, so four elements join as two.
        assertEquals("a, b", ArrayTools.implode(new String[] { "a", null, "", "b" }, ", "));
        // The first match wins, index 1 of the two "b"s; no match gives the default, and a null
        // element is passed over.
        assertEquals(1, ArrayTools.getIndexOfFirst(new String[] { "a", "b", "b" }, "b", -1));
        assertEquals(-1, ArrayTools.getIndexOfFirst(new String[] { "a" }, "z", -1));
        assertEquals(1, ArrayTools.getIndexOfFirst(new String[] { null, "b" }, "b", -1));
        assertTrue(ArrayTools.contains(new String[] { "at", "us" }, "us"));
        assertFalse(ArrayTools.contains(new String[] { "at" }, null));
    }

    @Test
    public void androidToolsFindAssetsReadIntentsAndFitSizes()
    {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        String chapter = "Chapter 2 - The Frigate Sets Out.txt";
        // Folders are tried in order; the chapter lies in Part 1, not Part 2, so the second
        // folder's path is returned.
        assertEquals("book/Part 1/" + chapter, AndroidTools.getFirstExistingPathOrNull(assets, chapter, "book\\Part 2", "book/Part 1"));
        // Only the folder's own entries count: book holds the chapter only inside a part folder.
        assertNull(AndroidTools.getFirstExistingPathOrNull(assets, chapter, "book"));
        // Names are tried in order inside the one folder; the null and the Part 1 chapter are
        // passed over.
        assertEquals("book/Part 2/Chapter 1 - Under the Ice.txt", AndroidTools.getFirstExistingFileOrNull(assets, "book/Part 2", null, chapter, "Chapter 1 - Under the Ice.txt"));
        assertTrue(AndroidTools.isFile(assets, CHAPTER));
        assertFalse(AndroidTools.isFile(assets, "book/Part 1"));
        assertNull(AndroidTools.fileToString(assets, "book/missing.txt"));

        Intent intent = new Intent().putExtra("Count", "12").putExtra("Word", "abc");
        // Extras are parsed to the default's type: "12" gives 12, "abc" gives the default 5, and a
        // missing key with a null default gives "".
        assertEquals(12, AndroidTools.getExtraFromIntent(intent, "Count", 0));
        assertEquals(5, AndroidTools.getExtraFromIntent(intent, "Word", 5));
        assertEquals("", AndroidTools.getExtraFromIntent(intent, "Missing", null));

        // Angles wrap into 0 to 359 and snap to a multiple of 90: -100 becomes 260 then 270, 405
        // becomes 45 then 0, and 225 goes to 180.
        assertEquals(270, AndroidTools.allowedRotationAngle(-100));
        assertEquals(0, AndroidTools.allowedRotationAngle(405));
        assertEquals(180, AndroidTools.allowedRotationAngle(225));

        ShapeDrawable image = new ShapeDrawable();
        image.setIntrinsicWidth(50);
        image.setIntrinsicHeight(30);
        // With 100 and 200 and the ratio kept, 50 by 30 grows to 100 by 60, while 400 by 300
        // shrinks to 200 by 150.
        AndroidTools.setDrawableBounds(image, 100, 200);
        assertEquals(new Rect(0, 0, 100, 60), image.getBounds());
        image.setIntrinsicWidth(400);
        image.setIntrinsicHeight(300);
        AndroidTools.setDrawableBounds(image, 100, 200);
        assertEquals(new Rect(0, 0, 200, 150), image.getBounds());
    }

    @Test
    public void tabsBecomeEmptyLinesButNotAfterHeadingsWhenParagraphHandlingIsOn()
    {
        assertEquals("a\n\tb", ScalableTextView.handleParagraphs("a\n\tb"));
        ScalableTextView.setParagraphHandling(ScalableTextView.ParagraphHandling.REPLACE_TAB_WITH_EMPTY_LINE);
        try
        {
            // A tab after a heading's line break is dropped, three tabs after a line break give
            // one empty line, and a tab after <br> becomes a second <br>.
            assertEquals("<h2>T</h2>\nA\n\nB<br><br>C", ScalableTextView.handleParagraphs("<h2>T</h2>\n\tA\n\t\t\tB<br>\tC"));
        }
        finally
        {
            // Paragraph handling is static and not reset by newProcess, so it goes back to NONE
            // for later tests.
            ScalableTextView.setParagraphHandling(ScalableTextView.ParagraphHandling.NONE);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bitmapsAreDecodedDownscaled()
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 40 by 20 image decoded with limits 10 and 0 comes out 10 by 5, keeping its 2:1 ratio.
        Bitmap bitmap = AndroidTools.getDownscaledBitmap(new ByteArrayInputStream(png.toByteArray()), 10, 0);
        assertEquals(10, bitmap.getWidth());
        assertEquals(5, bitmap.getHeight());
    }

    @Test
    public void scalableTextViewScalesSizesGivenInAnyUnit()
    {
        ScalableTextView view = new ScalableTextView(RuntimeEnvironment.getApplication());
        // The factor applies after the unit becomes pixels: 10 pt doubles, and a factor of 1 gives
        // the plain size back.
        view.setTextSizeFactor(2.0f);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PT, 10.0f);
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 10.0f, view.getResources().getDisplayMetrics());
        assertEquals(2.0f * pixels, view.getTextSize(), 0.01f);
        view.setTextSizeFactor(1.0f);
        assertEquals(pixels, view.getTextSize(), 0.01f);
    }

    @Test
    public void aSubclassOfTheTextLayoutShowsCaptionTextAndOptions()
    {
        MainActivity activity = launch(CHAPTER).get();
        // The abstract layout is made through an empty anonymous subclass; its views read Back,
        // the caption, then the text.
        AbstractBackButtonTextLayout layout = new AbstractBackButtonTextLayout(activity, "Caption", "First\nsecond") {};
        assertEquals(Arrays.asList("Back", "Caption", "First\nsecond"), texts(layout));
        // Voice output reads only the content.
        assertArrayEquals(new String[] { "First\nsecond" }, layout.getTextForVoiceOutput());

        // Padding 8 puts 12 below the caption and 8 above the content.
        layout.setTextPadding(8);
        assertEquals(12, layout._textViewCaption.getPaddingBottom());
        assertEquals(8, layout._textViewContent.getPaddingTop());

        layout.showOptions();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("Settings", "All Apps", "Remove Ads • Upgrade to PRO"), texts(options.findViewById(android.R.id.content)));
    }
}
