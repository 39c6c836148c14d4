/*
 * Base for effect modules that build an EffectListener from an EffectConfig.
 */
package apm

abstract class EffectBase<T: EffectListener>(val enabled: Boolean) {
    abstract fun createView(config: EffectConfig): T
}
