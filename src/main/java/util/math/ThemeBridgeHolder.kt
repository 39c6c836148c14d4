package util.math

import platform.DefaultPlatformSupport

/**
 * 全局共享的默认实现持有者。
 */
object ThemeBridgeHolder {
    @JvmField
    val impl: PlatformSupport = DefaultPlatformSupport()
}
