/*
 * A no-argument, no-result callback that is run for its side effect.
 */
package callback

interface Action {
    fun run()
}
