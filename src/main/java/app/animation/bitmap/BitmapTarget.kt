package app.animation.bitmap

import android.graphics.Bitmap

/**
 * 一个支持通用位图操作的目标接口。
 */
interface BitmapTarget {

    /** 设置位图。 */
    fun setBitmap(bitmap: Bitmap)

    /** 是否需要 Alpha 通道。 */
    fun requiresAlpha(): Boolean
}
