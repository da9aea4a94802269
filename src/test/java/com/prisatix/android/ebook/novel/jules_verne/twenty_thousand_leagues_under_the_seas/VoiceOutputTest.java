/*
 * Covers reading a chapter aloud with TextToSpeech under Robolectric's shadow engine. A launched
 * chapter first asks for a data check by activity result, and answerCheck answers it. After a pass
 * an engine is created, whose init result the test reports by calling its listener. Success with
 * an available language puts Start and Stop Reading Aloud in the menu dialog, failed data leads to
 * an install dialog, and an unsupported language or a failed engine leaves the reading entries
 * out.
 */
package com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas;

import static com.prisatix.android.TestSupport.CHAPTER;
import static com.prisatix.android.TestSupport.launch;
import static com.prisatix.android.TestSupport.screen;
import static com.prisatix.android.TestSupport.texts;
import static com.prisatix.android.TestSupport.views;
import static com.prisatix.android.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;

import com.prisatix.android.ScrollTextView;
import com.prisatix.android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class VoiceOutputTest
{
    @Before
    public void setUp()
    {
        TestSupport.newProcess();
    }

    /** Answers the chapter's check for TextToSpeech data. */
    private static void answerCheck(MainActivity chapter, int result)
    {
        // The check is the chapter's next activity started for a result. Clearing the started
        // intents afterwards keeps it from being seen by later getNextStartedActivity calls.
        ShadowActivity.IntentForResult check = shadowOf(chapter).getNextStartedActivityForResult();
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
        shadowOf(chapter).receiveResult(check.intent, result, new Intent());
        shadowOf(chapter).clearNextStartedActivities();
    }

    private static View showOptions(MainActivity chapter)
    {
        // The menu key opens the options dialog, whose content view holds the entries.
        chapter.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    }

    @Test
    public void readingAloudSpeaksTheChapterFromTheScrolledToPosition()
    {
        // With UK English available, the engine's language is set to it. The last test adds no
        // language, so its success report ends in the not-supported message.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        ActivityController<MainActivity> controller = launch(CHAPTER);
        MainActivity chapter = controller.get();
        answerCheck(chapter, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        TextToSpeech textToSpeech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.UK, shadowOf(textToSpeech).getCurrentLanguage());

        ScrollTextView text = views(screen(chapter), ScrollTextView.class).get(0);
        // Paragraphs are the chapter text split at runs of newlines, so the blank lines between
        // paragraphs give no empty entries.
        List<String> paragraphs = Arrays.asList(texts(text).get(0).split("\n+"));
        // The text is scrolled 150 pixels down, so reading should begin past the top of the
        // chapter.
        text.scrollTo(0, 150);
        View options = showOptions(chapter);
        assertEquals(Arrays.asList("Remove Ads • Upgrade to PRO", "Start Reading Aloud", "Stop Reading Aloud", "Settings", "All Apps"), texts(options));

        withText(options, "Start Reading Aloud").performClick();
        List<String> spoken = shadowOf(textToSpeech).getSpokenTextList();
        // Speech runs from the scroll position to the end: the last paragraph is spoken last,
        // fewer are spoken than exist, and the first spoken text is the end of the paragraph at
        // the matching offset. Reading can therefore start inside a paragraph; with 10 paragraphs
        // and 4 spoken, it is the tail of paragraph 6.
        assertEquals(paragraphs.get(paragraphs.size() - 1), spoken.get(spoken.size() - 1));
        assertTrue(spoken.size() < paragraphs.size());
        assertTrue(paragraphs.get(paragraphs.size() - spoken.size()).endsWith(spoken.get(0)));

        withText(showOptions(chapter), "Stop Reading Aloud").performClick();
        assertTrue(shadowOf(textToSpeech).isStopped());
        // Destroying the chapter shuts the engine down.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(textToSpeech).isShutdown());
    }

    @Test
    public void missingDataBringsTheInstallationDialog()
    {
        MainActivity chapter = launch(CHAPTER).get();
        answerCheck(chapter, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("TextToSpeech Installation", shadowOf(dialog).getTitle().toString());
        // The positive button passes its click on through the main looper, so idling the looper
        // lets the install request start.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(chapter).getNextStartedActivity().getAction());
    }

    @Test
    public void anUnsupportedLanguageOrAFailedEngineGivesNoReadingButtons()
    {
        MainActivity chapter = launch(CHAPTER).get();
        answerCheck(chapter, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        TextToSpeech.OnInitListener engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener();

        // No UK language was added here, so a successful init still reports an unsupported
        // language. A later ERROR report shows the init-failure message, and after both the menu
        // lacks Start Reading Aloud.
        engine.onInit(TextToSpeech.SUCCESS);
        assertEquals("This language is not supported.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        engine.onInit(TextToSpeech.ERROR);
        assertEquals("Could not initialize TextToSpeech.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(texts(showOptions(chapter)).contains("Start Reading Aloud"));
    }
}
