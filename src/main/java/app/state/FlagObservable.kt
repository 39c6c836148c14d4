package app.state

import androidx.lifecycle.LiveData

/**
 * Callers receive the flag wrapped in LiveData rather than a plain Boolean.
 */
interface FlagObservable {
    fun observeFlag(): LiveData<Boolean>
}
