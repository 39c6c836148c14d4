/*
 * Holds video encoding settings that Gson fills from JSON through the SerializedName keys, exposes
 * them read-only through getters, and turns the resolution label into pixel dimensions. Equality,
 * hashing and toString all cover the same eight fields, including enableAdjustRes and
 * videoResolutionMode, which have no getter.
 */
package app.video.encodeconfig

import com.google.gson.annotations.SerializedName

class VideoEncodeConfig {

    /**
     * Fields are private vars with defaults; Gson writes them by reflection, so a key missing from
     * the JSON leaves its field at the initial value, such as 0 or false.
     */
    @SerializedName("videoResolution")
    private var videoResolution = ""
    @SerializedName("max_people")
    private var maxPeople = 0
    @SerializedName("videoResolutionMode")
    private var videoResolutionMode = ""
    @SerializedName("minVideoBitrate")
    private var minVideoBitrate = 0
    @SerializedName("videoBitrate")
    private var videoBitrate = 0
    @SerializedName("enableAdjustRes")
    private var enableAdjustRes = false
    @SerializedName("videoFps")
    private var videoFps = 0
    @SerializedName("min_people")
    private var minPeople = 0

    /**
     * 计算视频的尺寸
     *
     * 返回值为：
     * Pair<Int, Int>
     *
     * 例如：
     * Pair(first = 640, second = 480)
     *
     * 无法识别的 videoResolution 取值时，默认使用 640 x 480
     *
     * @return 视频尺寸。Pair.first 表示 width; Pair.second 表示 height
     */
    fun resolutionSize(): Pair<Int, Int> {
        // The 640 x 480 start values double as the fallback: the match is exact and
        // case-sensitive, so "720p" or "480P" leave them unchanged.
        var width = 640
        var height = 480
        when (videoResolution) {
            // 480P
            "480p" -> {
                width = 640
                height = 480
            }
            "360p" -> {
                width = 480
                height = 360
            }
            "240p" -> {
                width = 320
                height = 240
            }
            "540p" -> {
                width = 960
                height = 540
            }
        }
        return Pair(width, height)
    }

    fun getMinPeople(): Int {
        return minPeople
    }

    fun getVideoBitrate(): Int {
        return videoBitrate
    }

    fun getVideoFps(): Int {
        return videoFps
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoEncodeConfig) return false

        // Compares all eight fields, so two configs parsed from identical JSON are equal even
        // though they are different objects.
        if (minPeople != other.minPeople) return false
        if (maxPeople != other.maxPeople) return false
        if (enableAdjustRes != other.enableAdjustRes) return false
        if (minVideoBitrate != other.minVideoBitrate) return false
        if (videoBitrate != other.videoBitrate) return false
        if (videoFps != other.videoFps) return false
        if (videoResolution != other.videoResolution) return false
        return videoResolutionMode == other.videoResolutionMode
    }

    override fun hashCode(): Int {
        // Folds the same eight fields with the usual 31 multiplier and maps the Boolean to 1 or 0,
        // so objects that are equal under equals share a hash; Int overflow simply wraps.
        var result = minPeople
        result = 31 * result + maxPeople
        result = 31 * result + if (enableAdjustRes) 1 else 0
        result = 31 * result + minVideoBitrate
        result = 31 * result + videoBitrate
        result = 31 * result + videoFps
        result = 31 * result + videoResolution.hashCode()
        result = 31 * result + videoResolutionMode.hashCode()
        return result
    }

    fun getMinVideoBitrate(): Int {
        return minVideoBitrate
    }

    fun getVideoResolution(): String {
        return videoResolution
    }

    fun getMaxPeople(): Int {
        return maxPeople
    }

    override fun toString(): String {
        return "VideoEncodeConfig(minPeople=$minPeople, maxPeople=$maxPeople, enableAdjustRes=$enableAdjustRes, minVideoBitrate=$minVideoBitrate, videoBitrate=$videoBitrate, videoFps=$videoFps, videoResolution=$videoResolution, videoResolutionMode=$videoResolutionMode)"
    }

}
