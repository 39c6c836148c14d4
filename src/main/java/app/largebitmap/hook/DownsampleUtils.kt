/*
 * Decides whether an encoded image should be downsampled from its byte size, its format, its
 * source type and how far its dimensions exceed the view. shouldDownsample first filters out small
 * images, then applies a per-source rule using the private viewport check.
 */
package app.largebitmap.hook

import com.facebook.imageformat.DefaultImageFormats as ImageFormats
import com.facebook.imagepipeline.image.EncodedImage as ImageTarget
import com.lanlatix.frame.apm.plugins.largebitmap.LargeBitmapStat
import com.facebook.imagepipeline.request.ImageRequest

/**
 * 当前图片是否超过了容器大小
 */
private fun LargeBitmapStat.exceedsViewport(ratio: Float): Boolean {
    // Resize dimensions are used instead of bitmap dimensions only when both are positive, and
    // both sides must exceed the scaled view.
    if (resizeWidth > 0 && resizeHeight > 0) {
        if (resizeWidth > viewWidth * ratio && resizeHeight > viewHeight * ratio) {
            return true
        }
    } else {
        if (bitmapWidth > viewWidth * ratio && bitmapHeight > viewHeight * ratio) {
            return true
        }
    }
    return false
}

/**
 * 是否进行降采样策略
 */
fun shouldDownsample(
    request: ImageRequest, image: ImageTarget, config: DownsampleConfig, stat: LargeBitmapStat
): Boolean {
    //小图过滤
    if (stat.bitmapWidth < config.minWidth && stat.bitmapHeight < config.minHeight) {
        return false
    }
    return when (request.sourceUriType) {
        0 -> {
            // JPEG and PNG get the larger byte limit, and other formats get the smaller one.
            val limit = when (image.imageFormat) {
                in arrayOf(ImageFormats.JPEG, ImageFormats.PNG) -> config.largeSizeLimit
                else -> config.smallSizeLimit
            }
            image.size > limit || stat.exceedsViewport(config.ratio)
        }

        3 -> {
            image.size > config.smallSizeLimit && stat.exceedsViewport(2f)
        }

        else -> {
            stat.exceedsViewport(config.ratio)
        }
    }
}

/**
 * kb
 */
internal fun formatKilobytes(size: Long): String {
    // Integer division truncates, so 1023 bytes gives 0kb.
    return "${size / 1024}kb"
}
