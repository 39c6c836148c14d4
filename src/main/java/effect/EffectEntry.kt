/*
 * Top-level entry points that store the lazy initiator and build a new EffectManager on each call.
 */
package effect

import app.resource.ResourceInfo

fun setInitiator(initiator: () -> IEffect) {
    EffectManager.setInitiator(initiator)
}

@Synchronized
fun createEffectManager(config: ResourceInfo): IEffect {
    return EffectManager(config)
}
