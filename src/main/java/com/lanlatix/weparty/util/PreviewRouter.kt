/*
 * Router extensions build a route's fragment with a freshly built argument Bundle and show it as a
 * dialog. Two helpers open the image and video preview screens and pass the media list, the
 * starting index, an owner uid and, for images, a GIF-guide flag.
 */
package com.lanlatix.weparty.util

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.image.data.VideoItem
import java.util.ArrayList

/**
 * The cast to T is unchecked, so a route whose fragment has another type fails only where the
 * caller uses it as T.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Fragment> Router.createFragment(
    path: String,
    block: Bundle.() -> Unit,
): T? = getRouteTarget<Fragment>(path)?.apply {
    arguments = Bundle().apply(block)
} as T?

fun Router.showDialog(
    fragmentManager: FragmentManager,
    path: String,
    tag: String? = null,
    block: Bundle.() -> Unit,
) {
    // If the path resolves to nothing, no dialog is shown.
    val dialog = createFragment<BaseDialogFragment>(path, block)
    dialog?.show(fragmentManager, tag)
}

/**
 * 图片预览
 */
fun openImagePreview(
    activity: Activity,
    imageUriList: ArrayList<String>,
    currentIndex: Int = 0,
    ownerUid: Long = 0L,
    albumGifGuide: Boolean = false
) {
    // The preview screen reads these extras by key; the index defaults to the first item.
    Router.createRequest(activity, "/image/preview")
        .putStringArrayList("key_image_uri_list", imageUriList)
        .putInt("key_current_index", currentIndex)
        .putLong("key_owner_uid", ownerUid)
        .putBoolean("key_album_gif_guide", albumGifGuide)
        .navigate()
}

/**
 * 视频预览
 */
fun openVideoPreview(
    activity: Activity,
    videoList: ArrayList<VideoItem>,
    currentIndex: Int = 0,
    ownerUid: Long = 0L
) {
    // VideoItem is passed as a Parcelable list under key_video_list.
    Router.createRequest(activity, "/video/preview")
        .putParcelableArrayList("key_video_list", videoList)
        .putInt("key_current_index", currentIndex)
        .putLong("key_owner_uid", ownerUid)
        .navigate()
}
