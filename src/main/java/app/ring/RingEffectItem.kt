/*
 * Represents one ring effect between two users as a BaseEffectView. It reports its path as the
 * effect name, returns its optional PlayCallback as the config, and creates a RingEffectView from
 * the given context, attributes and style.
 */
package app.ring

import android.content.Context
import android.util.AttributeSet
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.room.ring.RingEffectView

class RingEffectItem(
    val fromMember: UserInfo,
    val toMember: UserInfo,
    val ringName: String,
    private val path: String,
    private val effect: PlayCallback? = null
) : BaseEffectView<RingEffectView>() {
    override fun getEffectName(): String = path
    override fun getConfig(): PlayCallback? = effect
    override fun createEffectView(ctx: Context, attr: AttributeSet?, defStyleAttr: Int): RingEffectView {
        return RingEffectView(ctx, attr, defStyleAttr)
    }
}
