/*
 * Robolectric tests of the app as a user sees it through MainActivity: the root index, German
 * texts, moving into a part and a chapter and back, the options dialog, landscape layout and the
 * scroll position over a restart. A tap that starts an activity is followed by launching a new
 * MainActivity with the path its intent carries, as Robolectric records the intent but does not
 * start it.
 */
package com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas;

import static com.prisatix.android.TestSupport.CHAPTER;
import static com.prisatix.android.TestSupport.PACKAGE;
import static com.prisatix.android.TestSupport.launch;
import static com.prisatix.android.TestSupport.screen;
import static com.prisatix.android.TestSupport.texts;
import static com.prisatix.android.TestSupport.views;
import static com.prisatix.android.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.prisatix.android.Program;
import com.prisatix.android.ScrollTextView;
import com.prisatix.android.SettingsActivity;
import com.prisatix.android.TestSupport;
import com.prisatix.android.Text;
import com.prisatix.android.browser.TableOfContentsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    @Before
    public void setUp()
    {
        TestSupport.newProcess();
    }

    @Test
    public void startShowsTheRootTableOfContents()
    {
        MainActivity activity = launch(null).get();

        assertEquals(Arrays.asList("Back", "Jules Verne - Twenty Thousand Leagues Under the Seas", "Part 1", "Part 2"), texts(screen(activity)));
        // Left-aligned entries show that centred button text was turned off before the layout was
        // built; the root caption is the app name, not broken at its hyphen.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, withText(screen(activity), "Part 1").getGravity());
        assertEquals(Program.Edition.FREE, Program.getEdition());
        assertEquals("Jules Verne - Twenty Thousand Leagues Under the Seas", Program.getAppName());
        assertEquals("1.0", Program.getVersionName());
        // The update package is the FREE package plus .pro.
        assertEquals(PACKAGE + ".pro", Program.getUpdatePackageName());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void onAGermanDeviceTheTextsAreGerman()
    {
        MainActivity activity = launch(null).get();

        assertEquals("Zurück", texts(screen(activity)).get(0));
        // The dialog shown at launch takes its title from the German texts.
        assertEquals("Full-Screen Modus", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        // A key with no text gives the key itself.
        assertEquals("NoSuchText", Text.get("NoSuchText"));
    }

    @Test
    public void aPartOpensItsIndexAndBackReturns()
    {
        MainActivity root = launch(null).get();
        withText(screen(root), "Part 1").performClick();
        Intent next = shadowOf(root).getNextStartedActivity();
        // The entry opens MainActivity again, the activity's own class.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity part = launch(next.getStringExtra(TableOfContentsActivity.KEY_PATH)).get();
        // The part's caption is its folder name; entries come sorted by name with .txt removed.
        assertEquals(Arrays.asList("Back", "Part 1", "Chapter 1 - Something in the Sea", "Chapter 2 - The Frigate Sets Out", "Chapter 3 - A Strange Vessel"), texts(screen(part)));
        withText(screen(part), "Back").performClick();
        // Back finishes the activity.
        assertTrue(part.isFinishing());
    }

    @Test
    public void aChapterShowsItsTextAndBackReturns()
    {
        MainActivity part = launch("book/Part 2").get();
        withText(screen(part), "Chapter 1 - Under the Ice").performClick();
        MainActivity chapter = launch(shadowOf(part).getNextStartedActivity().getStringExtra(TableOfContentsActivity.KEY_PATH)).get();

        // A file path shows its text in a ScrollTextView instead of an index.
        ScrollTextView text = views(screen(chapter), ScrollTextView.class).get(0);
        assertTrue(texts(text).get(0).startsWith("The vessel went south until the sea turned white with ice."));
        withText(screen(chapter), "Back").performClick();
        assertTrue(chapter.isFinishing());
    }

    @Test
    public void theMenuKeyOpensOptionsWhoseButtonsStartTheirScreens()
    {
        MainActivity chapter = launch(CHAPTER).get();
        chapter.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        chapter.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));

        Dialog options = ShadowDialog.getLatestDialog();
        View content = options.findViewById(android.R.id.content);
        // In the chapter's options the upgrade button comes first, unlike the bare layout's dialog
        // in LibraryTest.
        assertEquals(Arrays.asList("Remove Ads • Upgrade to PRO", "Settings", "All Apps"), texts(content));

        withText(content, "Remove Ads • Upgrade to PRO").performClick();
        // Upgrade opens the market page of the PRO package, All Apps a market search by publisher,
        // Settings the SettingsActivity.
        assertEquals("market://details?id=" + PACKAGE + ".pro", shadowOf(chapter).getNextStartedActivity().getDataString());
        withText(content, "All Apps").performClick();
        assertTrue(shadowOf(chapter).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
        withText(content, "Settings").performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(chapter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inLandscapeBackIsStackedVertically()
    {
        ActivityController<MainActivity> controller = launch(CHAPTER);
        assertEquals("Back", texts(screen(controller.get())).get(0));

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();

        // After the change to landscape, Back reads one letter per line.
        assertEquals("B\na\nc\nk", texts(screen(controller.get())).get(0));
    }

    @Test
    public void theScrollPositionSurvivesARestart()
    {
        ActivityController<MainActivity> controller = launch(CHAPTER);
        views(screen(controller.get()), ScrollTextView.class).get(0).scrollTo(0, 150);

        // recreate saves and restores the instance state; idling the main looper lets posted work
        // run before the position, still 150, is read.
        controller.recreate();
        ShadowLooper.idleMainLooper();

        assertEquals(150, views(screen(controller.get()), ScrollTextView.class).get(0).getScrollY());
    }
}
