/*
 * The contract EffectManager implements: a module name, plus removing an EffectPlayer.
 */
package effect

import com.lanlatix.frame.effect.view.EffectPlayer

interface EffectModule {
    fun getName(): String

    fun removeView(view: EffectPlayer)
}
