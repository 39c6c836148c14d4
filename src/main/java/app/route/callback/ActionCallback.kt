package app.route.callback

import app.video.VideoItem2

/**
 * Single-method listener; each call receives one non-null VideoItem2.
 */
interface ActionCallback {

    // 每个item的回调
    fun onAction(item: VideoItem2)
}
