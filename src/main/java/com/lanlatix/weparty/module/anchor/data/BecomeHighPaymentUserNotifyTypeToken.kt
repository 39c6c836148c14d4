/*
 * Gson TypeToken subclass that lets AnchorMessage parse messageBody as
 * BecomeHighPaymentUserNotify.
 */
package com.lanlatix.weparty.module.anchor.data

import com.lanlatix.weparty.module.message.data.BecomeHighPaymentUserNotify
import com.google.gson.reflect.TypeToken

class BecomeHighPaymentUserNotifyTypeToken : TypeToken<BecomeHighPaymentUserNotify>()
