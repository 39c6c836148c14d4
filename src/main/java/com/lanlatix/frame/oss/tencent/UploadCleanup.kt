package com.lanlatix.frame.oss.tencent

import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.util.FileUtils

/**
 * delete local upload file
 */
private suspend fun deleteLocalFile(uploadFile: UploadFile) {
    // 如果是本地文件,则删除
    if (uploadFile is UploadFile.LocalFile) {
        // Only local files are deleted; other UploadFile kinds are left in place.
        deleteUploadedFile(uploadFile.path)
    }
}

/**
 * delete uploaded temp file
 */
private suspend fun deleteUploadedFile(path: String): Boolean {
    // The Boolean from FileUtils.deletePath is returned unchanged.
    return FileUtils.deletePath(path)
}
