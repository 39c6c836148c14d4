/*
 * One shared BaseThrowableSuppressor instance, created when the object initializes.
 */
package util.math

import app.runtime.compat.SafeRandomProvider

/**
 * 全局共享的默认实现持有者。
 */
object ThemeBridgeHolder {
    @JvmField
    val impl: BaseThrowableSuppressor = SafeRandomProvider()
}
