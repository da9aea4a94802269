package com.prisatix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisatix.android.browser.TableOfContentsActivity;
import com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android would, and reads what its screens show. */
public final class TestSupport
{
    public static final String CHAPTER = "book/Part 1/Chapter 1 - Something in the Sea.txt";
    /** The package of the FREE edition; the PRO edition's adds ".pro". */
    public static final String PACKAGE = "com.prisatix.android.ebook.novel.jules_verne.twenty_thousand_leagues_under_the_seas";

    private TestSupport()
    {
    }

    /**
     * Each test runs as a new process of the app: the statics that a process starts with come
     * back, since Robolectric keeps the classes loaded from one test to the next.
     */
    public static void newProcess()
    {
        set(Program.class, "s_isInitialized", false);
        set(Program.class, "s_edition", Program.Edition.FREE);
        set(Program.class, "s_updatePackageName", "");
        set(SavedPreferences.class, "s_isInitialized", false);
        set(SavedPreferences.class, "s_sharedPreferences", null);
        set(SavedPreferences.class, "s_sharedPreferencesEditor", null);
        set(Res.class, "s_resources", null);
        set(AbstractBasicActivity.class, "s_classSerialNumber", -1);
        set(AbstractBasicActivity.class, "s_obfuscator", null);
        set(AbstractBasicActivity.class, "s_preferenceObfuscator", null);
        set(AbstractAdLayout.class, "s_adOwner", null);
        set(AbstractAdLayout.class, "s_linearLayoutAds", null);
        set(AbstractAdLayout.class, "s_adMobAdView", null);
        set(AbstractAdLayout.class, "s_adMobPublisherId", null);
        set(AbstractAdLayout.class, "s_adMobReceiveAdErrors", 0);
        set(AbstractAdLayout.class, "s_adProvider", field(AbstractAdLayout.class, "s_adProvider").getType().getEnumConstants()[0]);
    }

    /** Serves the page on this machine while AppRemoteControl loads its settings from it; returns its address. */
    public static String loadRemoteSettings(String page) throws java.io.IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = page.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try
        {
            AppRemoteControl.setData(address);
        }
        finally
        {
            server.stop(0);
        }
        return address;
    }

    /** Launches MainActivity on the given asset path, or on the root for null. */
    public static ActivityController<MainActivity> launch(String path)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (path != null)
            intent.putExtra(TableOfContentsActivity.KEY_PATH, path);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The layout that the activity shows. */
    public static View screen(Activity activity)
    {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The texts of the text views and buttons under the view, in order. */
    public static List<String> texts(View view)
    {
        List<String> result = new ArrayList<String>();
        for (TextView textView : views(view, TextView.class))
            result.add(textView.getText().toString());
        return result;
    }

    /** The views of the given class under the view, in order. */
    public static <T extends View> List<T> views(View view, Class<T> type)
    {
        List<T> result = new ArrayList<T>();
        collect(view, type, result);
        return result;
    }

    /** Draws the activity's screen twice, as the ad layouts wait for, and returns it. */
    public static View drawTwice(Activity activity)
    {
        View screen = screen(activity);
        screen.draw(new Canvas());
        screen.draw(new Canvas());
        return screen;
    }

    /** Takes the device's network away. */
    public static void goOffline()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    public static TextView withText(View view, String text)
    {
        for (TextView textView : views(view, TextView.class))
        {
            if (textView.getText().toString().equals(text))
                return textView;
        }
        throw new AssertionError("No view shows " + text + " in " + texts(view));
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> views)
    {
        if (type.isInstance(view))
            views.add(type.cast(view));
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), type, views);
        }
    }

    private static void set(Class<?> type, String name, Object value)
    {
        try
        {
            field(type, name).set(null, value);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name)
    {
        try
        {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
        catch (NoSuchFieldException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
