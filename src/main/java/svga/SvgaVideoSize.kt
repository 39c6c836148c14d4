package svga

/** Size, frame rate and frame count of a loaded SVGA file, as the load listeners receive it. */
data class SvgaVideoSize(val width: Double, val height: Double, val fps: Int, val frames: Int)
