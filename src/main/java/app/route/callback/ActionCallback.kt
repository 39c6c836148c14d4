package app.route.callback

import app.video.VideoItem

/**
 * Single-method listener; each call receives one non-null VideoItem.
 */
interface ActionCallback {

    // 每个item的回调
    fun onItemSelected(item: VideoItem)
}
