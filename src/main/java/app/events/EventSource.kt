/*
 * Exposes a LiveData stream whose Unit values only signal that something happened.
 */
package app.events

import androidx.lifecycle.LiveData

interface EventSource {

    fun events(): LiveData<Unit>
}
