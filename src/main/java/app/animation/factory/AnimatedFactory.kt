/*
 * Declares a source of an animated drawable factory and of GIF and WebP animation decoders, any of
 * which may be null.
 */
package app.animation.factory

import android.content.Context
import com.facebook.imagepipeline.drawable.DrawableFactory as AnimatedDrawableFactory
import relation.api.RelationTargetFactory

interface AnimatedFactory {

    fun createDrawableFactory(context: Context?): AnimatedDrawableFactory?

    /** 返回 gif 动画解码器。 */
    fun getGifDecoder(): RelationTargetFactory?

    /** 返回 WebP 动画解码器。 */
    fun getWebPDecoder(): RelationTargetFactory?
}
