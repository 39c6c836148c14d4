package app.effect.dynamic

import android.graphics.Bitmap

/**
 * 提供给动态动画使用的动态图片源 (a supplier that gives null leaves the image key unset)
 */
data class DynamicAnimImage(val bitmapSupplier: () -> Bitmap?)
