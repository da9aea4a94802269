/*
 * Checks which dialog MainActivity shows on launch, chosen from the run count and flags kept in
 * the SavedPreferences.txt preferences. These are the full-screen question on the first run, a
 * rating reminder on the 50th run and every tenth run after it until answered for good, and a
 * warning on every fifth run when offline. Each case writes the stored values, starts a new
 * process and launches the first screen, so the dialogs seen belong to that launch alone.
 */
package com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas;

import static com.prisatix.android.TestSupport.PACKAGE;
import static com.prisatix.android.TestSupport.goOffline;
import static com.prisatix.android.TestSupport.launch;
import static com.prisatix.android.TestSupport.texts;
import static com.prisatix.android.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.prisatix.android.AbstractBasicActivity;
import com.prisatix.android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartDialogsTest
{
    @Before
    public void setUp()
    {
        TestSupport.newProcess();
    }

    private static SharedPreferences savedPreferences()
    {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SavedPreferences.txt", Context.MODE_PRIVATE);
    }

    /** Launches the app as a new process after the given number of runs; the first-run question is answered. */
    private static MainActivity launchAfterRuns(int runs)
    {
        // The stored count is of runs already made, so launchAfterRuns(49) gives the 50th run.
        // Marking the full-screen question as shown keeps it from covering the dialog under test,
        // and commit writes synchronously before the launch reads it.
        savedPreferences().edit().putInt("NumberOfProgramRuns", runs).putBoolean("HasFullscreenModeDialogBeenShown", true).commit();
        TestSupport.newProcess();
        // Forgets the dialogs of earlier launches, so getLatestDialog and getShownDialogs see only
        // this one.
        ShadowDialog.reset();
        return launch(null).get();
    }

    private static View content(Dialog dialog)
    {
        return dialog.findViewById(android.R.id.content);
    }

    @Test
    public void theFirstRunAsksForFullScreenModeAndTheNextWindowFollowsTheAnswer()
    {
        MainActivity first = launch(null).get();
        assertEquals(0, first.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Full-Screen Mode", shadowOf(dialog).getTitle().toString());
        View yes = withText(content(dialog), "Yes");
        // The Yes button's grandparent lays out horizontally, so the answers sit side by side.
        // Text 0 is the message and texts 1 and 2 are the two buttons.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) yes.getParent().getParent()).getOrientation());
        assertEquals(Arrays.asList("Yes", "No"), texts(content(dialog)).subList(1, 3));

        yes.performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AbstractBasicActivity.getFullScreenModePreference());
        // A screen opened later in the same process takes the answer and sets FLAG_FULLSCREEN.
        MainActivity next = launch("book/Part 1").get();
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, next.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // In a new process, the stored answer keeps the question from coming again.
        TestSupport.newProcess();
        ShadowDialog.reset();
        launch(null);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void theRatingReminderAtRun50OpensTheStorePage()
    {
        MainActivity activity = launchAfterRuns(49);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Thank you for using this app!", shadowOf(dialog).getTitle().toString());
        assertTrue(texts(content(dialog)).get(0).startsWith("You've been using this app 50 times by now."));

        withText(content(dialog), "Yes, I rate it now").performClick();
        assertEquals("market://details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(savedPreferences().getBoolean("HasAppAlreadyBeenRated", false));
    }

    @Test
    public void theRatingReminderComesEveryTenRunsUntilTheAppIsRated()
    {
        // Run 55 falls between reminders. Run 60 shows one, and Maybe later brings it back at run
        // 70, while answering that the app is already rated silences run 80.
        launchAfterRuns(54);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        launchAfterRuns(59);
        withText(content(ShadowDialog.getLatestDialog()), "Maybe later").performClick();
        launchAfterRuns(69);
        withText(content(ShadowDialog.getLatestDialog()), "No, I have already rated it").performClick();
        launchAfterRuns(79);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void withoutInternetEveryFifthRunWarnsAndOffersTheUpgrade()
    {
        launchAfterRuns(4);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Online, run 5 stays quiet. Offline, run 6 stays quiet and run 5 warns, so the warning
        // needs both a fifth run and no connection.
        goOffline();
        launchAfterRuns(5);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        MainActivity activity = launchAfterRuns(4);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Access", shadowOf(dialog).getTitle().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog passes the click on through a message on the main looper, so the looper is
        // idled before checking the started store page, which is the package name plus .pro.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + PACKAGE + ".pro", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
