/*
 * Base handler with an empty onInit, so subclasses implement only onEvent.
 */
package app.apm.dispatch

import android.content.Context

abstract class AbstractApmEventHandler : ApmEventHandler {

    override fun onInit(context: Context) {

    }
}
