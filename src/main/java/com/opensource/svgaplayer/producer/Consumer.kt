/*
 * Receives a producer's outcome: a result, a failure, a cancellation or progress updates.
 */
package com.opensource.svgaplayer.producer

interface Consumer<T> {

    fun onNewResult(result: T)
    fun onFailure(throwable: Throwable)
    fun onProgressUpdate(progress: Int)
    fun onCancellation()

}
