/*
 * Returns the current process name via Application.getProcessName, which requires API 28 or later.
 */
package app.worker.compat

import android.app.Application
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(28)
object ProcessName {
    @DoNotInline
    fun getProcessName(): String {
        return Application.getProcessName()
    }
}
