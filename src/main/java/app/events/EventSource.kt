package app.events

import androidx.lifecycle.s55Ss555S5_2

interface EventSource {

    /**
     * The Unit element type means each event carries no payload.
     */
    fun events(): s55Ss555S5_2<Unit>
}
