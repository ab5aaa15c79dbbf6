/*
 * Robolectric tests that start a fresh GiphyStub on a free port for each test. They point
 * MainActivity at it through the giphy.host property, then drive the screens by taps. They check
 * shown texts, recorded intents and adapter contents, plus the OneSignal subscription set when the
 * application starts.
 */
package com.tj2611.craygif;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.onesignal.OneSignal;
import com.tj2611.craygif.GIFapplication.FrescoApp;
import com.tj2611.craygif.ui.MainActivity;
import com.tj2611.craygif.ui.ViewGifActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import giphy.GiphyStub;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    GiphyStub giphy;

    @Before
    public void startGiphy() throws Exception {
        // Port 0 lets the system pick the port, so url() must be read after the stub is built. The
        // property is set before any activity calls search.
        giphy = new GiphyStub(0);
        System.setProperty("giphy.host", giphy.url());
    }

    @After
    public void stopGiphy() {
        giphy.stop();
        // Clearing the property keeps later tests in the same JVM from reaching this stopped
        // server.
        System.clearProperty("giphy.host");
    }

    static boolean subscribed() {
        return OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserSubscriptionSetting();
    }

    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Reads only the rows the RecyclerView has attached. Each row must contain a TextView with
        // the given id.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static Intent tapCategory(MainActivity launcher, int row) {
        ((RecyclerView) launcher.findViewById(R.id.rv_category)).getChildAt(row).performClick();
        // Robolectric records the started intent instead of launching it. This returns that
        // intent, or null if the tap started nothing.
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Opens the screen that a category row starts, once both searches are shown. */
    static MainActivity openCategory(int row) throws InterruptedException {
        // The launcher is built and its row tapped, and the recorded intent is then used to build
        // the category screen as a real start would.
        Intent intent = tapCategory(Robolectric.setupActivity(MainActivity.class), row);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView stickers = activity.findViewById(R.id.rv_sticker);
        // Polls up to 500 times at 10 ms, about five seconds, for the background thread to post
        // its adapters. Idling the main looper runs that posted runnable. The sticker adapter is
        // checked because the same runnable sets it after the GIF adapter.
        for (int i = 0; i < 500 && stickers.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void startSubscribesUnlessNotificationsIsFalse() {
        // The default start must subscribe. The stored "false" and a second onCreate must then
        // turn the subscription off.
        assertTrue(subscribed());
        FrescoApp app = (FrescoApp) RuntimeEnvironment.getApplication();
        // commit() writes at once, so the onCreate that follows reads the new value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notifications", "false").commit();
        app.onCreate();
        assertEquals(false, subscribed());
    }

    @Test
    public void launcherListsCategoriesAndOpensTheTappedOne() {
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Arrays.asList("Cats", "Dogs", "Funny", "Love", "Sports"),
                texts((RecyclerView) launcher.findViewById(R.id.rv_category), R.id.txt_category_name));
        // Row 1 is Dogs. The extras show that CAT carries a lower-case search term and TITLE the
        // displayed name.
        Intent intent = tapCategory(launcher, 1);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("dogs", intent.getStringExtra("CAT"));
        assertEquals("Dogs", intent.getStringExtra("TITLE"));
    }

    @Test
    public void categoryShowsItsGifsAndOpensTheTappedOne() throws Exception {
        MainActivity activity = openCategory(0);
        assertEquals("Cats", activity.getTitle());
        RecyclerView gifs = activity.findViewById(R.id.rv_gif);
        // The stub keeps only entries whose title contains the query "cats", so these come back in
        // catalogue order.
        assertEquals(Arrays.asList("Cats playing", "Sleepy cats"), texts(gifs, R.id.title));
        // The entry without a still URL shows the bundled image at once, with no spinner.
        assertEquals(View.GONE, gifs.getChildAt(1).findViewById(R.id.progressBar).getVisibility());

        gifs.getChildAt(0).findViewById(R.id.photo).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewGifActivity.class.getName(), intent.getComponent().getClassName());
        // The stub builds media URLs from the request's Host header, so the original URL starts
        // with giphy.url().
        assertEquals(giphy.url() + "/media/orange.gif", intent.getStringExtra("GIF"));
        assertEquals("Cats playing", intent.getStringExtra("TITLE"));
        assertEquals("cat1", intent.getStringExtra("ID"));
    }

    @Test
    public void categoryShowsItsStickersApartFromItsGifs() throws Exception {
        RecyclerView stickers = openCategory(0).findViewById(R.id.rv_sticker);
        assertEquals(Arrays.asList("Cats sticker"), texts(stickers, R.id.title));
    }

    @Test
    public void failedSearchLeavesTheGridsEmpty() throws Exception {
        // With the server stopped, both connections fail, yet the category screen still gets two
        // adapters, each with no items.
        giphy.stop();
        MainActivity activity = openCategory(0);
        assertEquals("Cats", activity.getTitle());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_gif)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_sticker)).getAdapter().getItemCount());
    }

    @Test
    public void viewerShowsTitleAndLoadsTheGif() {
        String gif = giphy.url() + "/media/orange.gif";
        Intent intent = new Intent().putExtra("GIF", gif).putExtra("TITLE", "Cats playing").putExtra("ID", "cat1");
        ViewGifActivity activity = Robolectric.buildActivity(ViewGifActivity.class, intent).setup().get();
        assertEquals("Cats playing", activity.getTitle());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The loaded URI is found through the controller's toString text, so this check depends on
        // Fresco including the URI there.
        String controller = ((SimpleDraweeView) content.getChildAt(0)).getController().toString();
        assertTrue(controller, controller.contains(gif));
    }
}
