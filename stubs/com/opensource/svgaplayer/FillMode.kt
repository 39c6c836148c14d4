// Stand-in for SVGAPlayer's core fill mode (not served): what the view shows once playback ends.
package com.opensource.svgaplayer

enum class FillMode { Backward, Forward, Clear }
