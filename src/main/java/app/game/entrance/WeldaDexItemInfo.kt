/*
 * Pairs a local GameVersion with remote version data and a path, and also carries mutable download
 * state. Equality, hashing and the string form use only the three constructor values.
 */
package app.game.entrance

class WeldaDexItemInfo(localVersion: GameVersion?, remoteVersion: WeldaDexItemVersionData?, val path: String = "") {
    val localVersion: GameVersion? = localVersion

    val remoteVersion: WeldaDexItemVersionData? = remoteVersion

    //更新进度
    var progress: Int? = null

    /** 当前下载进度 */
    var downloadedBytes: Long = 0L

    /** 下载总进度 */
    var totalBytes: Long = 0L

    /*
    是否安装
     */
    var isReady: Boolean = false

    /** 有进度或已有下载字节时为 true */
    val hasProgress: Boolean
        get() = (progress ?: -1) >= 0 || downloadedBytes > 0

    /**
     * True only above 100. For example, progress 100 gives false and 101 gives true; null counts
     * as -1, so it also gives false.
     */
    val isComplete: Boolean get() = (progress ?: -1) > 100

    /**
     * Progress, byte counts and isReady are left out, so the hash stays stable as a download
     * advances, and items at different progress compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeldaDexItemInfo) return false

        if (localVersion != other.localVersion) return false
        if (remoteVersion != other.remoteVersion) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localVersion?.hashCode() ?: 0
        result = 31 * result + (remoteVersion?.hashCode() ?: 0)
        result = 31 * result + path.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeldaDexItemInfo(localVersion=$localVersion, remoteVersion=$remoteVersion, path=$path)"
    }


}
