package app.effect.dynamic

/**
 * Dynamic animation source interface
 */
interface DynamicAnimSource {
    /**
     * Load a text map using the tag as the key
     */
    fun loadTexts(callback: (tagToTexts: Map<String, DynamicAnimText>) -> Unit)

    /**
     * Load an image map using the tag as the key
     */
    fun loadImages(callback: (tagToBitmaps: Map<String, DynamicAnimImage>) -> Unit)
}
