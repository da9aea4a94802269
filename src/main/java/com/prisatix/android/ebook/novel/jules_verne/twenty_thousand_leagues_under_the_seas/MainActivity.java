/*
 * Sets static options on the library's logging, ad, speech, table-of-contents and text-view
 * classes, then runs the inherited table-of-contents screen setup, and finally sets the upgrade
 * package suffix and shows an ad.
 */
package com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas;

import android.os.Bundle;

import com.prisatix.android.AbstractAdLayout;
import com.prisatix.android.Logging;
import com.prisatix.android.Program;
import com.prisatix.android.ScalableTextView;
import com.prisatix.android.VoiceOutput;
import com.prisatix.android.browser.TableOfContentsActivity;
import com.prisatix.android.browser.TableOfContentsLayout;

import java.util.Locale;

public class MainActivity extends TableOfContentsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These settings come before super.onCreate, so any of them that the inherited setup reads
        // are already in place.
        Logging.setLogging(false);
        AbstractAdLayout.setAdMobPublisherId("YOUR_ADMOB_PUBLISHER_ID");
        VoiceOutput.setReportAvailable(false);
        VoiceOutput.setLanguage(Locale.UK);
        TableOfContentsLayout.setCenteredButtonText(false);
        TableOfContentsLayout.setBreakCaptionAtHyphenInRootIndex(false);
        ScalableTextView.setParagraphHandling(ScalableTextView.ParagraphHandling.NONE);
        super.onCreate(savedInstanceState);
        // Runs only after the inherited setup has finished.
        Program.setUpgradePackageNameByAddingSuffix(".pro");
        AbstractAdLayout.showPontiflexAd(this);
    }
}
