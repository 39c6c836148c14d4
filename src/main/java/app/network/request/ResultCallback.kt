/*
 * Receives the Success or Failure outcome of an ApiCall as a Result2.
 */
package app.network.request

import com.lanlatix.frame.base.Result2

interface ResultCallback<T> {
    fun onResult(result: Result2<T>)
}
