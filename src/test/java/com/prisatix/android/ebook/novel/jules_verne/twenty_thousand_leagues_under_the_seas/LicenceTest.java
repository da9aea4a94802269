/*
 * Robolectric tests of the licence check in the PRO edition: a refused licence shows a dialog that
 * cannot be cancelled, stores its response in the licence cache without the plain word LICENSED,
 * and leaves the app without ads. Offline, only a cached licensed response lets a launch pass
 * without the dialog, and launchPro makes each launch a new PRO process.
 */
package com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas;

import static com.prisatix.android.TestSupport.drawTwice;
import static com.prisatix.android.TestSupport.goOffline;
import static com.prisatix.android.TestSupport.launch;
import static com.prisatix.android.TestSupport.texts;
import static com.prisatix.android.TestSupport.views;
import static com.prisatix.android.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.google.ads.AdView;
import com.prisatix.android.AbstractAdLayout;
import com.prisatix.android.Program;
import com.prisatix.android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LicenceTest
{
    private static final String LICENSED = "LICENSED";

    @Before
    public void setUp()
    {
        TestSupport.newProcess();
    }

    /** Launches the app as a new process of its PRO edition, whose package ends in ".pro". */
    private static MainActivity launchPro()
    {
        final Application application = RuntimeEnvironment.getApplication();
        final String proPackage = application.getPackageName() + ".pro";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = proPackage;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = proPackage;
        // Installing the PRO package in the shadow package manager makes it known to the app's
        // package lookups.
        shadowOf(application.getPackageManager()).installPackage(packageInfo);

        // Reset again on each call, since one test launches several times; clearing the shown
        // dialogs lets a test count only this launch's.
        TestSupport.newProcess();
        ShadowDialog.reset();
        // A context whose package name ends in .pro makes the edition PRO for the launch that
        // follows.
        Program.initialize(new ContextWrapper(application)
        {
            @Override
            public String getPackageName()
            {
                return proPackage;
            }
        });
        return launch(null).get();
    }

    @Test
    public void theRefusedLicenceShowsTheNotLicensedDialogAndIsCachedObfuscated()
    {
        // A valid publisher id, so the missing banner at the end comes from the refused licence
        // and not from the id.
        AbstractAdLayout.setAdMobPublisherId("a14e5c8a1234567");
        MainActivity activity = launchPro();
        assertEquals(Program.Edition.PRO, Program.getEdition());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("App not licensed!", shadowOf(dialog).getTitle().toString());
        View content = dialog.findViewById(android.R.id.content);
        assertEquals(Arrays.asList("Buy this app", "Install FREE edition", "Exit"), texts(content).subList(1, 4));
        assertFalse(shadowOf(dialog).isCancelable());

        // The licence cache holds one entry, and its value does not show LICENSED in plain text.
        Map<String, ?> cache = RuntimeEnvironment.getApplication().getSharedPreferences("LicensePreferencesCache", Context.MODE_PRIVATE).getAll();
        assertEquals(1, cache.size());
        assertFalse(cache.values().iterator().next().toString().contains(LICENSED));

        // The activity runs under the FREE package here, so the last part of that name is cut.
        withText(content, "Install FREE edition").performClick();
        assertEquals("market://details?id=com.prisatix.android.ebook.novel.jules_verne", shadowOf(activity).getNextStartedActivity().getDataString());
        // The tap also finishes the activity.
        assertTrue(activity.isFinishing());

        assertTrue(views(drawTwice(activity), AdView.class).isEmpty());
    }

    @Test
    public void withoutInternetOnlyACachedLicensedResponseIsTrusted()
    {
        launchPro();
        goOffline();
        // Offline, the refusal cached by the first launch still brings the dialog: one since the
        // reset in launchPro.
        launchPro();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // After allow on one launch, the next offline launch shows no dialog.
        launchPro().allow();
        launchPro();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
