package com.lanlatix.frame.share.data

/** Kind of share link; ShareConfig may give each kind its own dynamic link domain. */
enum class DynamicLinkType {
    NORMAL,
}
