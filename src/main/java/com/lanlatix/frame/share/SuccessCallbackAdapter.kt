/*
 * Adapts a Kotlin function to the Play services OnSuccessListener and passes the success result
 * straight to it.
 */
package com.lanlatix.frame.share

import com.google.android.gms.tasks.OnSuccessListener

internal class SuccessCallbackAdapter(private val function: Function1<Any?, Unit>) :
    OnSuccessListener<Any?> {
    override fun onSuccess(`object`: Any?) {
        function(`object`)
    }
}
