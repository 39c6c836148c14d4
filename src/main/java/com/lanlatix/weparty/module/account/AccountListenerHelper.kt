package com.lanlatix.weparty.module.account

// No-op hooks for account listeners.
fun AccountListener.onListenerAttached() {

}

fun AccountListener.onListenerDetached() {

}

/**
 * Extensions resolve statically, so implementing classes cannot override these.
 */
fun AccountListener.onVerifyCode(verifyCode: String) {

}
