package com.lanlatix.weparty.module.profile.data

import com.lanlatix.frame.base.createLazy
import com.lanlatix.frame.oss.getOssService

/**
 * 资料相关的常量
 */
val DEFAULT_AVATAR_URL: String by createLazy { getOssService().getUrl("/audit/avatar_default.png") }
