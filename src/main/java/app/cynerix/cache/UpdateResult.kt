package app.cynerix.cache

/**
 * 更新结果
 */
sealed class UpdateResult(val timestamp: Long = System.currentTimeMillis()) {
    /**
     * 没有更新
     */
    data class NoUpdate(val currentManifestVersion: String) : UpdateResult()

    /**
     * 有更新
     */
    data class Update(val oldManifestVersion: String?, val newManifestVersion: String) : UpdateResult()

    /**
     * 更新失败
     */
    data class Failed(val reason: String) : UpdateResult()

    /**
     * 更新被跳过（因为防抖）
     */
    data object Debounced : UpdateResult()
}
