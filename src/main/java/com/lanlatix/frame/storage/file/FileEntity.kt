package com.lanlatix.frame.storage.file

/**
 * 缓存文件信息：路径、最近使用时间、大小及是否为目录
 */
data class FileEntity constructor(
    val path: String,
    var lastUseTs: Long,
    val size: Long,
    val isDirectory: Boolean
)
