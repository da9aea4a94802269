package com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas;

import android.widget.Button;
import android.widget.TextView;

import com.prisatix.android.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: Robolectric launches MainActivity as Android would, and this prints what the
 * first screen shows. Run it with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start()
    {
        MainActivity activity = TestSupport.launch(null).get();
        // A button's text stands in brackets, the caption without them.
        for (TextView view : TestSupport.views(TestSupport.screen(activity), TextView.class))
            System.out.println(view instanceof Button ? "[" + view.getText() + "]" : view.getText());
    }
}
