/*
 * Holds the download state of one emotion package, keyed by its URL, and lets it be passed in a
 * Parcel. The progress value doubles as a state code: -2 means not started, -1 means failed, 0
 * means started and 100 means finished. The factory methods build each state, and the checks below
 * compare progress against these codes.
 */
package com.lanlatix.weparty.module.emotion.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 表情下载的信息
 *
 * @param packageUrl 表情包下载地址
 * @param downloadProgress 下载额进度
 *
 */
data class EmotionDownloadInfo(val packageUrl: String, var downloadProgress: Int = DOWNLOAD_UNKNOWN, var downloadError: Boolean = false) : Parcelable {
    companion object {

        /**
         * The codes are ordered UNKNOWN(-2) < ERROR(-1) < START(0) < FINISH(100), and the range
         * checks depend on that order.
         */
        private const val DOWNLOAD_ERROR = -1

        private const val DOWNLOAD_START = 0

        /**
         * 下载完毕
         */
        private const val DOWNLOAD_FINISH = 100

        /**
         * 默认，未开始下载
         */
        const val DOWNLOAD_UNKNOWN = -2

        fun createFinished(url: String): EmotionDownloadInfo {
            return EmotionDownloadInfo(url, DOWNLOAD_FINISH)
        }

        fun createStarted(url: String): EmotionDownloadInfo {
            return EmotionDownloadInfo(url, DOWNLOAD_START)
        }

        fun createFailed(packageUrl: String): EmotionDownloadInfo {
            // A failure also sets progress to -1, so hasStartDownload then returns false.
            return EmotionDownloadInfo(packageUrl, downloadError = true, downloadProgress = DOWNLOAD_ERROR)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EmotionDownloadInfo> = DownloadInfoCreator()
    }

    /**
     * 是否已经开始下载了
     */
    fun hasStartDownload(): Boolean {
        // For example, progress 37 gives true, while -1 (failed) and -2 (unknown) give false.
        return downloadProgress >= DOWNLOAD_START
    }

    /**
     * 是否下载完毕
     *
     */
    fun isDownloadFinish(): Boolean {
        return downloadProgress >= DOWNLOAD_FINISH
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageUrl)
        parcel.writeInt(downloadProgress)
        parcel.writeInt(if (downloadError) 1 else 0)
    }

    class DownloadInfoCreator : Parcelable.Creator<EmotionDownloadInfo> {

        override fun createFromParcel(parcel: Parcel): EmotionDownloadInfo {
            // Reads the values back in the order writeToParcel wrote them: URL, progress, then the
            // error flag, where any non-zero int means true.
            return EmotionDownloadInfo(parcel.readString()!!, parcel.readInt(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<EmotionDownloadInfo?> = arrayOfNulls(size)
    }
}
