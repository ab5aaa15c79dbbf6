/*
 * Fills the screen with a single Fresco view, built in code with no layout. It loads the URL from
 * the GIF extra and plays the animation as soon as it is decoded. The TITLE extra becomes the
 * screen title.
 */
package com.tj2611.craygif.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Plays the GIF whose original URL comes in the GIF extra.
 */
public class ViewGifActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView gifView = new SimpleDraweeView(this);
        setContentView(gifView);
        setTitle(getIntent().getStringExtra("TITLE"));
        gifView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(getIntent().getStringExtra("GIF")))
                .setAutoPlayAnimations(true)
                .build());
    }
}
