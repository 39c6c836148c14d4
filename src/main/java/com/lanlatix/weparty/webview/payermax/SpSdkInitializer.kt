/*
 * Passes the application and a fixed app id string to SPEasySDK.init.
 */
package com.lanlatix.weparty.webview.payermax

import android.app.Application
import com.talnero.easysdk.entry.SPEasySDK

object SpSdkInitializer {

    fun init(application: Application) {
        SPEasySDK.init(application, "<SP_APP_ID>")
    }
}
