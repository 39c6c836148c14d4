// Stand-in for SVGAPlayer's core playback callback (not served).
package com.opensource.svgaplayer

interface SVGACallback {
    fun onStart() {}
    fun onPause() {}
    fun onFinished() {}
    fun onRepeat() {}
    fun onStep(frame: Int, percentage: Double) {}
}
