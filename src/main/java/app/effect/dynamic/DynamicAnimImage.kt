package app.effect.dynamic

import android.graphics.Bitmap

/**
 * 提供给动态动画使用的动态图片源
 */
data class DynamicAnimImage(val bitmapSupplier: () -> Bitmap)
