/*
 * Offers static entry points mirroring Android activity and context lifecycle events, each taking
 * an SDKWrapper.SDKInterface plus the event's usual arguments. Every method body is empty, so a
 * call has no effect and nothing is forwarded to the given interface. No argument is read, so null
 * arguments change nothing.
 */
package app.sdk.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cocos.service.SDKWrapper;

/** Empty lifecycle hooks for an SDKWrapper.SDKInterface. */
public final class SdkLifecycleDispatcher {

    public static void onCreate(SDKWrapper.SDKInterface sdk, Bundle savedInstanceState) {
    }

    public static void onStart(SDKWrapper.SDKInterface sdk) {
    }

    public static void onNewIntent(SDKWrapper.SDKInterface sdk, Intent intent) {
    }

    public static void onSaveInstanceState(SDKWrapper.SDKInterface sdk, Bundle outBundle) {
    }

    public static void onActivityResult(SDKWrapper.SDKInterface sdk, int requestCode, int resultCode, Intent data) {
    }

    public static void onDestroy(SDKWrapper.SDKInterface sdk) {
    }

    public static void onConfigurationChanged(SDKWrapper.SDKInterface sdk, Configuration newConfig) {
    }

    public static void onPause(SDKWrapper.SDKInterface sdk) {
    }

    public static void onResume(SDKWrapper.SDKInterface sdk) {
    }

    public static void onStop(SDKWrapper.SDKInterface sdk) {
    }

    public static void onRestart(SDKWrapper.SDKInterface sdk) {
    }

    public static void onBackPressed(SDKWrapper.SDKInterface sdk) {
    }

    public static void onLowMemory(SDKWrapper.SDKInterface sdk) {
    }

    public static void attachBaseContext(SDKWrapper.SDKInterface sdk, Context base) {
    }
}
