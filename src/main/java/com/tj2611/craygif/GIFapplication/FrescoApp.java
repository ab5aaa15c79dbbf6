/*
 * Application-wide startup that initializes Fresco and the OneSignal push client once per process.
 * It then applies the user's stored notification preference to the OneSignal subscription on every
 * launch.
 */
package com.tj2611.craygif.GIFapplication;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.onesignal.OneSignal;
import com.tj2611.craygif.utils.PrefManager;

public class FrescoApp extends Application {

    PrefManager mPrefManager;
    @Override
    public void onCreate() {

        super.onCreate();
        Fresco.initialize(this);

        mPrefManager=new PrefManager(this);
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

        // Only the exact stored string "false" unsubscribes; any other stored value keeps the
        // device subscribed.
        if(mPrefManager.getString("notifications").equals("false")){
            OneSignal.setSubscription(false);
        }else{
            OneSignal.setSubscription(true);
        }

    }
}
