/*
 * Callbacks for the stages of one load, keyed by source. Every method has an empty default, so
 * implementers override only what they need.
 */
package com.opensource.svgaplayer.control

import svga.SvgaVideoSize

interface SvgaLoadListener {

    fun onStart(key: String?) { }

    fun onSuccess(key: String?, videoSize: SvgaVideoSize?) { }

    fun onIntermediateSuccess(key: String?, videoSize: SvgaVideoSize?) { }

    fun onFailure(key: String?, throwable: Throwable?) { }

    fun onCancel(key: String?) { }
}
