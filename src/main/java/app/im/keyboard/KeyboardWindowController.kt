/*
 * Contract for a keyboard height source: register an observer, then start and stop measuring.
 */
package app.im.keyboard

interface KeyboardWindowController {
    fun setObserver(observer: KeyboardHeightListener?)
    fun start()
    fun stop()
}
