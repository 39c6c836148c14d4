/*
 * Forwards each accepted value to a replaceable delegate, throwing NullPointerException while
 * delegate is null.
 */
package util.delegate

import androidx.core.util.Consumer

open class DelegatingConsumer<T>: Consumer<T> {

    var delegate: Consumer<T>? = null

    override fun accept(value: T) {
        (delegate ?: throw NullPointerException("Listener is not set.")).accept(value)
    }
}
