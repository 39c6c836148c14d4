/*
 * Turns a list of dynamic gift entities into a DynamicAnimSource that supplies images and texts by
 * key. Entities are sorted once into an image map and a text map by their type. Other types are
 * dropped, and a later entity with the same key replaces an earlier one. loadImages wraps a
 * resize, fetch and optional circle crop in a DynamicAnimImage for each key, while loadTexts
 * builds the text styles directly. Both methods pass their finished map to the callback before
 * returning.
 */
package com.lanlatix.weparty.module.gift.data

import android.util.Patterns
import android.util.Size
import app.effect.dynamic.DynamicAnimImage
import app.effect.dynamic.DynamicAnimSource
import app.effect.dynamic.DynamicAnimText
import com.lanlatix.frame.image.imageService
import com.lanlatix.weparty.module.profile.decorate.data.EffectExtraShape
import com.lanlatix.weparty.util.CircleBitmapUtil

/**
 * An empty list yields null rather than a source with empty maps.
 */
fun List<GiftDynamicEntity>.getGiftAnimDynamicProvider(): DynamicAnimSource? {
    if (isEmpty()) {
        return null
    }
    val mapOfImage = HashMap<String, GiftDynamicEntity>()
    val mapOfText = HashMap<String, GiftDynamicEntity>()
    forEach { item ->
        when (DynamicEntityType.fromType(item.type)) {
            DynamicEntityType.PictureUrl -> {
                mapOfImage[item.key] = item
            }

            DynamicEntityType.Text -> {
                mapOfText[item.key] = item
            }

            else -> {}
        }
    }
    return object : DynamicAnimSource {
        override fun loadImages(callback: (Map<String, DynamicAnimImage>) -> Unit) {
            val map = HashMap<String, DynamicAnimImage>()
            mapOfImage.entries.forEach { entity ->
                val dynamicConfig = entity.value
                val url = dynamicConfig.value
                // only values that are web URLs are loaded as images
                if (Patterns.WEB_URL.matcher(url).matches()) {
                    // An entity whose value is not a web URL adds no entry, so its key is simply
                    // absent from the map given to the callback.
                    map[entity.key] = DynamicAnimImage {
                        // Shape names match case-insensitively. A null or unrecognised shape falls
                        // back to UNKNOWN, which is handled the same as CIRCLE.
                        val type = EffectExtraShape.entries.firstOrNull { it.name.equals(dynamicConfig.shape, true) }
                            ?: EffectExtraShape.UNKNOWN
                        var width = 150
                        var height = 150
                        val isCircle: Boolean
                        // Circle and unknown shapes use sizePx for both sides, so sizePx 96 gives
                        // a 96x96 circle. A square takes heightPx when present, so sizePx 200 with
                        // heightPx 120 gives 200x120. A missing sizePx defaults to 150 in both
                        // cases.
                        when (type) {
                            EffectExtraShape.CIRCLE,
                            EffectExtraShape.UNKNOWN -> {
                                width = dynamicConfig.sizePx ?: 150
                                height = width
                                isCircle = true
                            }

                            EffectExtraShape.SQUARE -> {
                                width = dynamicConfig.sizePx ?: 150
                                height = dynamicConfig.heightPx ?: width
                                isCircle = false
                            }

                            else -> {
                                width = 0
                                height = 0
                                isCircle = true
                            }
                        }
                        // The URL is rewritten for the target size, and the same width and height
                        // are passed as the Size of the fetch.
                        val imageUrl = imageService.buildResizedUrl(url, width, height)
                        val bitmap = imageService.getBitmapSync(imageUrl, Size(width, height))
                        // Only a non-null bitmap goes through the circle crop. A null fetch result
                        // is returned as null on both paths.
                        if (isCircle && bitmap != null) {
                            CircleBitmapUtil.createCircleBitmapWithBorder(bitmap, 0, 0)
                        } else {
                            bitmap
                        }
                    }
                }
            }
            // The callback is invoked directly on the calling thread, with an empty map if no
            // image value was a web URL.
            callback.invoke(map)
        }

        /**
         * Every text entity produces an entry, with no filtering on its value.
         */
        override fun loadTexts(callback: (Map<String, DynamicAnimText>) -> Unit) {
            val map = HashMap<String, DynamicAnimText>()
            // A null sizePx defaults to font size 20 and a null color defaults to #ffffff. The
            // entity's value is passed as the first argument to DynamicAnimText.
            mapOfText.entries.forEach { entity ->
                map[entity.key] = DynamicAnimText(
                    entity.value.value,
                    fontSizePx = entity.value.sizePx ?: 20,
                    color = entity.value.color ?: "#ffffff"
                )
            }
            callback.invoke(map)
        }
    }
}
