/*
 * Runs the app without a device under Robolectric with native graphics. It opens the launcher
 * activity against a local GiphyStub and, if the category property is set, taps that category. It
 * then prints every visible text and saves the window as target/screen.png.
 */
package com.tj2611.craygif;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import giphy.GiphyStub;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README), not a test: the app from its launcher activity, with the Giphy stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        GiphyStub giphy = new GiphyStub(0);
        System.setProperty("giphy.host", giphy.url());
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String category = System.getProperty("category");
        if (category != null) {
            // The property must match a displayed name exactly, such as Dogs. An unknown name
            // gives index -1, which has no row, so the click then throws.
            int row = Arrays.asList(app.getResources().getStringArray(R.array.category_names)).indexOf(category);
            ((RecyclerView) screen.findViewById(R.id.rv_category)).getChildAt(row).performClick();
            screen = start(shadowOf(screen).getNextStartedActivity());
        }
        View view = screen.getWindow().getDecorView();
        print(view);
        // The bitmap takes the decor view's laid-out size, so it relies on the layout pass that
        // setup has already run.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        giphy.stop();
    }

    static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Lets the searches and the image loads come back to the main thread.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return activity;
    }

    static void print(View view) {
        // isShown skips any text in a hidden view or under a hidden parent. Texts print
        // depth-first in view order.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
