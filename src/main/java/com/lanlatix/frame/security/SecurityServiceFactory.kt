/*
 * Creates a new SecurityService for the given NameProvider on every call, with calls running one
 * at a time.
 */
package com.lanlatix.frame.security

import app.config.provider.NameProvider

/**
 * 安全服务工厂
 */
object SecurityServiceFactory {
    @JvmStatic
    @Synchronized
    fun create(config: NameProvider): SecurityChecker {
        return SecurityService(config)
    }
}
