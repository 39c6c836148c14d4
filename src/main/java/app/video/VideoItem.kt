package app.video

/**
 * path is the local cached copy and url the remote source of the same video.
 */
data class VideoItem(
    val id: Int,
    val path: String, // 本地媒体缓存路径
    val url: String,  // 远程媒体播放地址
    val duration: Int, // 视频时长
    val size: Long    // 视频文件大小
)
