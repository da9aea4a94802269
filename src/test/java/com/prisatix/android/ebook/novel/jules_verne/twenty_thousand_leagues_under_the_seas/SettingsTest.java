/*
 * Drives SettingsActivity as a user would, with arrow-key presses on its sliders and clicks on its
 * checkbox and reset button, then checks what chapter screens opened or resumed afterwards show.
 * The settings outlive the settings screen: a chapter launched later picks up the text size, a
 * paused one picks up the padding when it resumes, and the full-screen choice is read back through
 * AbstractBasicActivity.
 */
package com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas;

import static com.prisatix.android.TestSupport.CHAPTER;
import static com.prisatix.android.TestSupport.launch;
import static com.prisatix.android.TestSupport.screen;
import static com.prisatix.android.TestSupport.views;
import static com.prisatix.android.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.prisatix.android.AbstractBasicActivity;
import com.prisatix.android.ScalableTextView;
import com.prisatix.android.ScrollTextView;
import com.prisatix.android.SettingsActivity;
import com.prisatix.android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    @Before
    public void setUp()
    {
        TestSupport.newProcess();
    }

    private static SettingsActivity openSettings()
    {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Moves the slider as a user would, one step to the right a press. */
    private static void slide(SeekBar seekBar, int presses)
    {
        // Each press is a DPAD_RIGHT key down, so the slider moves by its key increment. On the
        // padding slider, whose progress equals the padding, three presses add 6, which is two a
        // press.
        for (int i = 0; i < presses; i++)
            seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    private static ScalableTextView chapterText(ActivityController<MainActivity> chapter)
    {
        return views(screen(chapter.get()), ScalableTextView.class).get(0);
    }

    @Test
    public void theSizeSliderChangesTheTextSizeOfTheNextChapter()
    {
        // This size is measured on a chapter opened before the slider moves, to compare with one
        // opened after.
        float before = chapterText(launch(CHAPTER)).getTextSize();
        slide(views(screen(openSettings()), SeekBar.class).get(0), 4);

        ScalableTextView text = chapterText(launch(CHAPTER));
        // Four presses on the size slider raise the size factor by 0.3 above its default.
        assertEquals(ScalableTextView.DEFAULT_TEXT_SIZE_FACTOR + 0.3f, text.getTextSizeFactor(), 0.001f);
        assertTrue(text.getTextSize() > before);
    }

    @Test
    public void thePaddingSliderChangesThePaddingOfTheScreenReturnedTo()
    {
        ActivityController<MainActivity> chapter = launch(CHAPTER);
        ScrollTextView text = views(screen(chapter.get()), ScrollTextView.class).get(0);
        assertEquals(SettingsActivity.DEFAULT_TEXT_PADDING, text.getPaddingLeft());

        // The chapter is paused while the settings are open and resumed after, as when a user
        // returns to it. The padding check then reads the same view that was found before.
        chapter.pause();
        slide(views(screen(openSettings()), SeekBar.class).get(1), 3);
        chapter.resume();

        assertEquals(SettingsActivity.DEFAULT_TEXT_PADDING + 6, text.getPaddingLeft());
    }

    @Test
    public void fullScreenModeIsStoredAndResetAllSettingsClearsWhatWasSaved()
    {
        SettingsActivity settings = openSettings();
        List<SeekBar> sliders = views(screen(settings), SeekBar.class);
        slide(sliders.get(0), 1);
        slide(sliders.get(1), 1);
        CheckBox fullScreenMode = views(screen(settings), CheckBox.class).get(0);
        fullScreenMode.performClick();
        assertTrue(AbstractBasicActivity.getFullScreenModePreference());

        // Reset also updates the screen that is still open: the checkbox clears and the padding
        // slider's progress goes back to the default padding. A chapter opened next has the
        // default size factor.
        withText(screen(settings), "Reset All Settings").performClick();

        assertFalse(AbstractBasicActivity.getFullScreenModePreference());
        assertFalse(fullScreenMode.isChecked());
        assertEquals(SettingsActivity.DEFAULT_TEXT_PADDING, sliders.get(1).getProgress());
        assertEquals(ScalableTextView.DEFAULT_TEXT_SIZE_FACTOR, chapterText(launch(CHAPTER)).getTextSizeFactor(), 0.001f);
    }
}
