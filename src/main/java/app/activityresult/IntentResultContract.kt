/*
 * Builds an Intent from input, may answer at once through getSynchronousResult, which defaults to
 * null, then parses the returned result.
 */
package app.activityresult

import android.content.Context
import android.content.Intent

abstract class IntentResultContract<I, O> {
    abstract fun createIntent(context: Context, input: I): Intent

    class SynchronousResult<T>(val value: T)

    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null

    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}
