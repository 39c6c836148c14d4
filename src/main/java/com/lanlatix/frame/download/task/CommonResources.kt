package com.lanlatix.frame.download.task

import java.util.concurrent.atomic.AtomicInteger

/**
 * 0 - 9999999 为预留编号区 从 9999999 开始倒数
 */
var counter = AtomicInteger(9999999)
