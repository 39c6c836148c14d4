/*
 * Base for effect views that are typed by an EffectPlayer; subclasses must give an effect name and
 * build the player view, and may override the layer, the attach state, the play callback, the
 * 15-second timeout and the unique id.
 */
package app.effect.dynamic

import android.content.Context
import android.util.AttributeSet
import app.game.callback.PlayCallback
import com.lanlatix.frame.effect.view.EffectPlayer

/**
 * 特效视图抽象基类
 */
abstract class BaseEffectView<V : EffectPlayer> {

    /**
     * 待播放的动画层级
     */
    open fun getLayer(): Int = 0

    /**
     * 是否已经attach到动画层级上
     */
    open fun isAttached(): Boolean = false

    /**
     * 播放回调
     */
    open fun getConfig(): PlayCallback? = null

    /**
     * 动画类型
     */
    abstract fun getEffectName(): String

    /**
     * 动画超时，默认15秒
     */
    open fun getTimeoutMs(): Long = 15 * 1000L

    /**
     * 获取唯一标志
     */
    private val defaultUniqueId: String = UniqueKeyFactory.nextMaxKey()

    /**
     * The default id is taken once per instance from nextMaxKey, so it is ten 'z' characters
     * followed by a padded counter value.
     */
    open fun getUniqueId(): String = defaultUniqueId

    /**
     * 创建对应的播放器视图
     */
    abstract fun createEffectView(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
    ): V
}
