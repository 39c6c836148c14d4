/*
 * Interface for a dialog to report a result as a key plus an optional value.
 */
package com.lanlatix.weparty.debug

interface ResultCallback {
  fun onResult(key: String, value: String? = null)
}
