/*
 * Robolectric tests of the ad layer through MainActivity: whether a banner is made depends on the
 * AdMob publisher id, and the Pontiflex registration and offer counts, kept in saved preferences,
 * stop at the caps loaded from a remote settings page. Each test starts from a fresh process
 * state, and the remote data is cleared after it.
 */
package com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas;

import static com.prisatix.android.TestSupport.drawTwice;
import static com.prisatix.android.TestSupport.launch;
import static com.prisatix.android.TestSupport.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.ads.AdView;
import com.prisatix.android.AbstractAdLayout;
import com.prisatix.android.AppRemoteControl;
import com.prisatix.android.SavedPreferences;
import com.prisatix.android.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    @Before
    public void setUp()
    {
        TestSupport.newProcess();
    }

    @After
    public void tearDown()
    {
        // Remote data is not among the statics newProcess resets, so it is cleared for the next
        // test.
        AppRemoteControl.setData(null);
    }

    private static int pontiflexImpressions(String kind)
    {
        return SavedPreferences.getInt("Pontiflex" + kind + "Impressions", 0);
    }

    @Test
    public void aValidPublisherIdMakesTheBannerThatTheOwningLayoutShowsAndNoFillIsRetried200Times()
    {
        // Set before launch so the ad layouts are built with a valid id.
        AbstractAdLayout.setAdMobPublisherId("a14e5c8a1234567");
        MainActivity activity = launch(null).get();
        assertTrue(AbstractAdLayout.isPublisherIdOk());

        AdView banner = views(drawTwice(activity), AdView.class).get(0);
        // Idling runs the queued reloads; each failed fill is retried, 200 times by the log, after
        // which the banner is no longer refreshing.
        ShadowLooper.idleMainLooper();
        assertFalse(banner.isRefreshing());
        long retries = ShadowLog.getLogsForTag("AbstractAdLayout.onFailedToReceiveAd").stream().filter(log -> log.msg.contains("Trying to load ad again.")).count();
        assertEquals(200, retries);
    }

    @Test
    public void thePublisherIdThatMainActivityGivesIsInvalidSoNoBannerIsMade()
    {
        // Without an override, the id MainActivity sets fails the check, and no AdView is added.
        MainActivity activity = launch(null).get();
        assertFalse(AbstractAdLayout.isPublisherIdOk());
        assertTrue(views(drawTwice(activity), AdView.class).isEmpty());
    }

    @Test
    public void usUsersGetThePontiflexRegistrationThenOffersUpToTheRemoteCaps() throws Exception
    {
        TestSupport.loadRemoteSettings("[settings][max_pflx_registration_impressions]1[/max_pflx_registration_impressions][max_pflx_ad_impressions_without_registration]2[/max_pflx_ad_impressions_without_registration][/settings]");
        launch(null);
        // Outside the US no registration is counted, even with the caps loaded.
        assertEquals(0, pontiflexImpressions("Registration"));

        TelephonyManager telephonyManager = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephonyManager).setNetworkCountryIso("us");
        // Four launches exceed the caps, so the counts stop at 1 and 2.
        for (int run = 0; run < 4; run++)
            launch(null);
        assertEquals(1, pontiflexImpressions("Registration"));
        assertEquals(2, pontiflexImpressions("Ad"));
    }
}
