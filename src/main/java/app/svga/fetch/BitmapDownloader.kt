/*
 * Downloads an image over HTTP, decodes it into a Bitmap and reports the result through
 * BitmapCallback. loadBitmap hands the work to the SVGA network executor, so downloadBitmap and
 * every callback run on that worker thread and not on the caller's. forKey passes through
 * unchanged, so one callback can tell several requests apart.
 */
package app.svga.fetch

import android.graphics.BitmapFactory
import com.opensource.svgaplayer.control.SVGAManager
import java.net.HttpURLConnection
import java.net.URL

class BitmapDownloader : ImageLoader {
    private fun downloadBitmap(url: String, callback: BitmapCallback?, forKey: String) {
        val connection = try {
            URL(url).openConnection() as? HttpURLConnection ?: return
        } catch (e: Exception) {
            callback?.onError(e, forKey)
            return
        }
        try {
            connection.connectTimeout = 20_000
            connection.requestMethod = "GET"
            connection.connect()

            connection.inputStream.use { input ->
                val bitmap = BitmapFactory.decodeStream(input)
                // decodeStream returns null when the bytes cannot be decoded as an image, and that
                // case is reported as an error, not a success.
                if (bitmap == null) {
                    callback?.onError(IllegalStateException("decode failed for unknown reason"), forKey)
                } else {
                    callback?.onSuccess(bitmap, forKey)
                }
            }
        } catch (e: Exception) {
            callback?.onError(e, forKey)
        } finally {
            try {
                connection.disconnect()
            } catch (e: Throwable) {
                // 断开连接时的异常忽略
            }
        }
    }

    override fun loadBitmap(url: String, forKey: String, callback: BitmapCallback?) {
        SVGAManager.getSvgaExecutors().networkExecutor
            .execute {
                downloadBitmap(url, callback, forKey)
            }
    }
}
