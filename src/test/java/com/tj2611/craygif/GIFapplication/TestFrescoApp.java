package com.tj2611.craygif.GIFapplication;

import com.facebook.soloader.SoLoader;

/**
 * Host part: Robolectric starts this in place of FrescoApp. It has no native library directory for
 * SoLoader, so SoLoader is put in test mode before FrescoApp's own start runs.
 */
public class TestFrescoApp extends FrescoApp {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
