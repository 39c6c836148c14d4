/*
 * Holds one track's metadata, read from JSON by Gson under keys that differ from several property
 * names, plus client-side flags (added, playing, download progress) whose derived states the
 * getters below expose.
 */
package app.music.model

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class MusicItem(
    @Must
    @SerializedName("musicId")
    var audioId: Long = 0,
    @SerializedName("albumId")
    var albumId: Long = 0,
    @SerializedName("album")
    var album: String = "",
    @Must
    @SerializedName("name")
    var title: String = "",
    @SerializedName("singer")
    var artist: String = "",
    @Must
    @SerializedName("duration")
    var duration: Int = 0,
    var hasAlbumIcon: Boolean = false,
    var path: String = "",
    @Must
    @SerializedName("musicUrl")
    var url: String = "",
    @SerializedName("time")
    var addTime: Long = 0,

    /**
     * 是否已经添加过
     */
    var added: Boolean = false,
    var playing: Boolean = false,
    /**
     * 下载进度，[0, 1]
     */
    var downloadProgress: Float = 0f
) {
    val isUrlEmpty
        get() = url.isEmpty()

    val hasUrl
        get() = url.isNotEmpty()

    val isDownloadProgressZero
        get() = downloadProgress == 0f

    val isDownloadComplete
        get() = downloadProgress == 1.0f

    /**
     * Progress 0 means not started, 1 means complete, and any value strictly between, e.g. 0.5,
     * means downloading; a value outside [0, 1] matches none of these.
     */
    val isDownloading
        get() = downloadProgress > 0.0f && downloadProgress < 1.0f

    /**
     * Compares only metadata fields, leaving out added, playing and downloadProgress, so two items
     * differing only in those states still match here though data-class equals would not.
     */
    fun isSameContent(other: MusicItem): Boolean {
        return audioId == other.audioId
                && albumId == other.albumId
                && album == other.album
                && duration == other.duration
                && title == other.title
                && artist == other.artist
                && hasAlbumIcon == other.hasAlbumIcon
                && path == other.path
                && url == other.url
                && addTime == other.addTime
    }
}
