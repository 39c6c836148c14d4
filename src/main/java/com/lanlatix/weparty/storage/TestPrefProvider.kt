/*
 * Private function object that returns the private "pref_test" SharedPreferences from the app
 * context each time it is invoked.
 */
package com.lanlatix.weparty.storage

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.util.AppUtil

private object TestPrefProvider : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return AppUtil.getAppContext().getSharedPreferences("pref_test", Context.MODE_PRIVATE)
    }
}
