/*
 * Sets up process-wide state when the app starts: onCreate stores the application object and its
 * context in static fields and initialises the Audience Network and OneSignal SDKs. One Volley
 * RequestQueue is created on first use and shared by every caller. Each request added through it
 * gets a tag, so a group of requests can later be cancelled by that tag.
 */
package com.evnora.mojily.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.onesignal.OneSignal;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    
    public RequestQueue requestQueue;
    public static AppController instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and appContext return null until this line has run.
        instance = this;
        appContext = getApplicationContext();
        AudienceNetworkAds.initialize(this);
        // Notifications that arrive while the app is in front are shown as normal system
        // notifications. The device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built lazily with the application context, so the queue is not tied to the lifetime
            // of any activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
