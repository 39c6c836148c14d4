// Stand-in for the payment web SDK's entry (com.talnero.easysdk is not served). Billing stand-in: init
// records the application and app id; no payment service is behind it, so nothing is ever paid.
package com.talnero.easysdk.entry;

import android.app.Application;

public final class SPEasySDK {

    private static Application application;
    private static String appId;

    private SPEasySDK() {
    }

    public static void init(Application app, String id) {
        application = app;
        appId = id;
    }

    /** The stand-in never talks to a production payment service. */
    public static boolean isProd() {
        return false;
    }
}
