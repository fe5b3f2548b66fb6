package com.evnora.mojily.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.AudienceNetworkAds;

import f.a.b.d0.n;
import f.a.b.t;
import f.a.b.v;
import f.j.o4;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();
    
    public v requestQueue;
    public static AppController instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext are assigned before any other setup, so code run later in
        // onCreate and static callers already see them set.
        instance = this;
        appContext = getApplicationContext();
        AudienceNetworkAds.initialize(this);
        o4.a b = o4.I(this);
        b.a(o4.c_2.Notification);
        b.c(true);
        b.b();
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    /**
     * Built on the first call and the same object is returned on every later call.
     */
    public v getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = n.j(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(t<T> req, String tag) {
        // A null or empty tag falls back to TAG.
        req.n(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().a(req);
    }

    public <T> void addToRequestQueue(t<T> req) {
        req.n(TAG);
        getRequestQueue().a(req);
    }
}
