/*
 * Describes one TC effect to play: it holds the asset path, layer index, optional url, mute flag,
 * optional size, optional resource fetcher, timeout, unique id and play callback. The overrides
 * below answer BaseEffectView's queries for layer, name, unique id, timeout, callback and attached
 * state, and createEffectView builds the view. The url, mute flag, size and fetcher are read by
 * none of these overrides; they only take part in equals, hashCode and toString.
 */
package effect2

import android.content.Context
import android.util.AttributeSet

import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback

import com.lanlatix.frame.effect.tc.TCEffectView
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource

/**
 *特效实体类
 *@param width wrap_content
 */
class TCEffectEntity(
    path: String, loop: Int, effectUrl: String? = null, mute: Boolean, width: Int? = null,
    height: Int? = null, fetchResource: IFetchResource? = null, timeoutMS: Long,uniqueId:String,config:PlayCallback?
) : BaseEffectView<TCEffectView>() {
    /**
     * 通过assets来加载特效
     */
    private var path: String = path

    /**
     * 在屏幕的分层层级
     * 0-9是播放器层, 10-19是渲染层, 20-29是后处理层, 30-39是UI层
     */
    private var loop: Int = loop

    /**
     * 通过url来加载特效
     */
    private var effectUrl: String? = effectUrl

    /**
     * 特效是否需要静音
     */
    val mute = mute

    /**
     * 若返回null，tc默认为与metaInfo的分辨率一样
     */
    val width: Int? = width

    /**
     * 若返回null，tc默认为与metaInfo的分辨率一样
     */
    val height: Int? = height

    /**
     * 特效加载的远程数据路径和密钥获取
     */
    val fetchResource: IFetchResource? = fetchResource
    /**
     * Holds the uniqueId argument; getUniqueId returns it and equality compares it, so two
     * entities differing only in uniqueId are unequal.
     */
    private var priority:String  = uniqueId
    private var playListener:PlayCallback? = config
    private var timeoutMS = timeoutMS
    /**
     * Starts false and is what isAttached reports.
     */
    private var playNow: Boolean = false

    /**
     * The layer comes from loop, not from any separate layer argument.
     */
    override fun getLayer() = loop

    override fun getEffectName() = path

    override fun getUniqueId() = priority

    override fun getTimeoutMs(): Long {
        return timeoutMS
    }

    override fun getConfig(): PlayCallback? {
        return playListener
    }
    override fun isAttached() = playNow

    override fun createEffectView(
        ctx: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): TCEffectView {
        // Only the context, attributes and style reach the view; none of this entity's fields are
        // passed in.
        return TCEffectView(ctx, attrs, defStyleAttr)
    }

    /**
     * Equality requires all eleven properties to match, with fetchResource and playListener
     * compared through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TCEffectEntity) return false

        if (path != other.path) return false
        if (loop != other.loop) return false
        if (effectUrl != other.effectUrl) return false
        if (mute != other.mute) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (fetchResource != other.fetchResource) return false
        if (priority != other.priority) return false
        if (playListener != other.playListener) return false
        if (timeoutMS != other.timeoutMS) return false
        if (playNow != other.playNow) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field, with 0 for a null; for path "a"
        // (hash 97) and loop 2 this gives 31 * 97 + 2 = 3009 before effectUrl is mixed in.
        var result = path.hashCode()
        result = 31 * result + loop
        result = 31 * result + (effectUrl?.hashCode() ?: 0)
        // booleans hash as 1/0
        result = 31 * result + if (mute) 1 else 0
        result = 31 * result + (width?.hashCode() ?: 0)
        result = 31 * result + (height?.hashCode() ?: 0)
        result = 31 * result + (fetchResource?.hashCode() ?: 0)
        result = 31 * result + priority.hashCode()
        result = 31 * result + (playListener?.hashCode() ?: 0)
        result = 31 * result + timeoutMS.hashCode()
        result = 31 * result + if (playNow) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TCEffectEntity(path=$path, loop=$loop, effectUrl=$effectUrl, mute=$mute, width=$width, height=$height, fetchResource=$fetchResource, priority=$priority, playListener=$playListener, timeoutMS=$timeoutMS, playNow=$playNow)"
    }


}
