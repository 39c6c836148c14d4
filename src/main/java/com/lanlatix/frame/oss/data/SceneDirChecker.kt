package com.lanlatix.frame.oss.data

internal object SceneDirChecker {

    /**
     * 检查 OSS 文件目录名的合法性。
     *
     * @param dir OSS 文件目录名。
     * @return 如果目录名合法则返回 true，否则返回 false。
     */
    fun isValidDir(dir: String): Boolean {
        // The whole string must match, so an empty or 51-character name fails.
        return Regex("^[a-z0-9_]{1,50}\$").matches(dir) // 目录名只能由小写字母、数字和下划线组成，长度上限为 50
    }
}
