/*
 * Loads a bitmap from a URL, with results tagged by forKey.
 */
package app.svga.fetch

interface ImageLoader {
    fun loadBitmap(url: String, forKey: String, callback: BitmapCallback?)
}
