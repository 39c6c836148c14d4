package app.effect.dynamic

import android.widget.ImageView
import com.lanlatix.frame.effect.data.AnimFillMode

/**
 * This class describes the animation configuration parameters
 */
data class AnimExtraConfig(val loopCount: Int = -1, //播放轮数
                           val ratio: Float = 1f, //动画的缩放比例
                           val mute: Boolean = false, //是否静音，true 静音
                           val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER, //缩放类型
                           val autoPlay: Boolean = true, //是否自动播放
                           //动画停止时，是否快速释放资源
                           val quickRecycled: Boolean = true,
                           //detach后是否清空动画
                           val clearsAfterDetached: Boolean = false,
                           //动画播放结束后，动画层的填充类型
                           val animFillMode: AnimFillMode = AnimFillMode.Forward,
                           //是否冻结在最后一帧
                           val freezeLast: Boolean = false)
