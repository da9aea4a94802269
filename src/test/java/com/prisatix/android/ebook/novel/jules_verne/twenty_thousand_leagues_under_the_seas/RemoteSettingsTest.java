/*
 * Loads a page through TestSupport and checks that AppRemoteControl reads typed values out of its
 * bracket-tagged settings block and returns the caller's default for any key it lacks. Once
 * setData is given the returned address again, every lookup returns its default.
 */
package com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prisatix.android.AppRemoteControl;
import com.prisatix.android.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest
{
    /**
     * The count value between its tags is "</b> 3 ", so getInt yielding 3 shows that markup and
     * spaces around the number are dropped; the dk value splits on '|' into three strings.
     */
    private static final String PAGE = "<html><body>[settings]<b>[count]</b> 3 [/count]<br>[dk]a|b|c[/dk][enabled]true[/enabled][/settings]</body></html>";

    @After
    public void tearDown()
    {
        // AppRemoteControl keeps its data at class level, so it is cleared to stop one test's page
        // from reaching the next.
        AppRemoteControl.setData(null);
    }

    @Test
    public void aPageOnThisMachineGivesItsSettingsAndAnUnreachableOneTheDefaults() throws Exception
    {
        String address = TestSupport.loadRemoteSettings(PAGE);

        assertEquals(3, AppRemoteControl.getInt("count", 0));
        assertArrayEquals(new String[] { "a", "b", "c" }, AppRemoteControl.getStringArray("dk", null));
        assertTrue(AppRemoteControl.getBoolean("enabled", false));
        assertEquals(7, AppRemoteControl.getInt("missing", 7));
        assertNull(AppRemoteControl.getStringArray("missing", null));
        assertTrue(AppRemoteControl.getBoolean("missing", true));
        assertEquals("x", AppRemoteControl.getString("", "x"));

        AppRemoteControl.setData(address);
        assertEquals(0, AppRemoteControl.getInt("count", 0));
        assertNull(AppRemoteControl.getStringArray("dk", null));
        assertFalse(AppRemoteControl.getBoolean("enabled", false));
    }
}
