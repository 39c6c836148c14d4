/*
 * Adapts a consumer of one result type to another: failures, progress and cancellation pass
 * straight through, while subclasses convert results.
 */
package com.opensource.svgaplayer.producer

abstract class DelegatingConsumer<I, O>(imp: Consumer<O>) : Consumer<I> {
    val delegate: Consumer<O> = imp

    override fun onFailure(t: Throwable) {
        delegate.onFailure(t)
    }

    override fun onProgressUpdate(i: Int) {
        delegate.onProgressUpdate(i)
    }

    override fun onCancellation() {
        delegate.onCancellation()
    }

}
