package com.lanlatix.weparty.imageselect.util

// 图片压缩结果
data class CompressResult(
    val path: String,
    val width: Int,
    val height: Int
)
