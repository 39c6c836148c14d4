/*
 * Building an instance stores it as the static instance, creates the cache folder at config.url,
 * and sets the player's global cache path and maximum size. getInstance returns that instance; if
 * none exists yet, it first runs the registered initiator and returns whatever instance results.
 */
package effect

import com.lanlatix.frame.effect.view.EffectPlayer
import com.tencent.rtmp.TXPlayerGlobalSetting
import app.resource.ResourceInfo
import java.io.File

class EffectManager(private val config: ResourceInfo) : IEffect, EffectModule {

    init {
        // Each new construction replaces the instance that getInstance returns.
        instance = this
        val cacheFolder = File(config.url)
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs()
        }
        TXPlayerGlobalSetting.setCacheFolderPath(cacheFolder.absolutePath)
        TXPlayerGlobalSetting.setMaxCacheSize(config.size)
    }

    private val views = HashSet<EffectPlayer>()

    override fun getName(): String {
        // The name is the configured cache folder path.
        return config.url
    }

    override fun removeView(view: EffectPlayer) {
        views.remove(view)
    }


    companion object {
        private var instance: EffectModule? = null

        private var initiator: (() -> IEffect)? = null

        /** 尚未创建实例时先执行 initiator */
        fun getInstance(): EffectModule? {
            return if (instance == null) {
                if (initiator == null) {
                    // This throws when neither an instance nor an initiator has been set.
                    throw IllegalArgumentException("Effect no init")
                } else {
                    // The initiator's return value is ignored; the result is non-null only if the
                    // initiator constructs an EffectManager.
                    initiator!!.invoke()
                    instance
                }
            } else {
                instance
            }
        }

        internal fun setInitiator(initiator: (() -> IEffect)?) {
            this.initiator = initiator
        }

        internal fun getInitiator() = initiator
    }
}
