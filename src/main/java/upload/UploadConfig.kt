package upload

import com.lanlatix.frame.oss.data.OssResultData

/** Callbacks of one upload: progress (percent null when the total is unknown), then success or failure. */
interface UploadConfig {
    fun onSuccess(data: OssResultData) {}

    fun onProgress(percent: Int?, currentSize: Long, totalSize: Long) {}

    fun onFailure(msg: String) {}
}
