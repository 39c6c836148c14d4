package app.state

import androidx.lifecycle.s55Ss555S5_2

/**
 * Callers receive the flag wrapped in s55Ss555S5_2 rather than a plain Boolean.
 */
interface FlagObservable {
    fun observeFlag(): s55Ss555S5_2<Boolean>
}
