/*
 * Detects an image format by reading the first bytes of a stream and asking the default header
 * checker, then any custom checkers. The buffer size is the largest header size among all checkers
 * and is recomputed whenever the custom list changes. A stream that supports mark is rewound after
 * reading, so the caller can still decode it from the start. A shared instance is created lazily
 * on first use and reached through the static entry points.
 */
package app.image.format

import com.facebook.common.internal.ByteStreams as StreamUtils
import com.facebook.common.internal.Throwables as ExceptionUtils
import com.facebook.imageformat.DefaultImageFormatChecker as HeaderReader
import com.facebook.imageformat.DefaultImageFormats as KnownFormats
import com.facebook.imageformat.ImageFormat
import java.io.IOException
import java.io.InputStream

/**
 * 为了生成图像格式，请从 [.getInstance] 获取 ImageFormatDetector。
 *
 * 默认情况下，您将获得适当的默认格式。
 * - 在 SDK 中注册您自己的格式，请使用 [.setHeaderParsers]。
 * - 要启用扩展格式支持，请使用 [.setUseExtendedFormats]。
 */
class ImageFormatDetector {

    /** 自定义图像头解析器，可以注册为扩展图像格式支持。  */
    private var mHeaderParsers: List<ImageFormat.FormatChecker>? = null

    /** 为图像格式检测启用扩展格式。  */
    var useExtendedFormats = false
        private set

    var maxHeaderLength = 0
        private set

    /** 默认的图像头解析器。  */
    val headerReader = HeaderReader()

    /**
     * Runs after headerReader is initialized, because property initializers and init blocks run in
     * declaration order; moving this block above that property would read a null reader.
     */
    init {
        updateMaxHeaderLength()
    }

    /**
     * 设置是否使用扩展格式。
     *
     * @param useExtendedFormats 如果为 true，则使用扩展格式。
     * @return this
     */
    fun setUseExtendedFormats(useExtendedFormats: Boolean): ImageFormatDetector {
        this.useExtendedFormats = useExtendedFormats
        return this
    }

    /**
     * 设置自定义图像头解析器。
     *
     * @param parsers 自定义图像头解析器。
     * @return this
     */
    fun setHeaderParsers(parsers: List<ImageFormat.FormatChecker>?): ImageFormatDetector {
        this.mHeaderParsers = parsers
        // Recomputing here ensures a custom checker with a longer header than the default one is
        // given enough bytes.
        updateMaxHeaderLength()
        return this
    }

    /** 更新最大标头长度。  */
    private fun updateMaxHeaderLength() {
        maxHeaderLength = headerReader.headerSize
        mHeaderParsers?.let { parsers ->
            for (parser in parsers) {
                maxHeaderLength = maxOf(maxHeaderLength, parser.headerSize)
            }
        }
    }

    /** 从给定的 [InputStream] 读取图像格式。  */
    @Throws(IOException::class)
    fun readFormat(`is`: InputStream): ImageFormat {
        val headerSize = maxHeaderLength
        val headerBytes = ByteArray(headerSize)
        // For a short stream the count read can be smaller than the buffer, and checkers receive
        // that count so they ignore the unfilled tail.
        val headerSizeRead = readHeaderBytes(headerSize, `is`, headerBytes)
        var format = headerReader.determineFormat(headerBytes, headerSizeRead)
        // Binary XML is reported as unknown unless extended formats are on; the custom parsers
        // then still get a chance to recognize the bytes.
        if (format == KnownFormats.BINARY_XML && !useExtendedFormats) {
            format = ImageFormat.UNKNOWN
        }
        if (format !== ImageFormat.UNKNOWN) {
            return format
        }
        val parsers = mHeaderParsers
        if (parsers != null) {
            for (parser in parsers) {
                format = parser.determineFormat(headerBytes, headerSizeRead)
                if (format !== ImageFormat.UNKNOWN) {
                    return format
                }
            }
        }
        return ImageFormat.UNKNOWN
    }

    companion object {
        private val lazyInstance: Lazy<ImageFormatDetector> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ImageFormatDetector() }

        /** 获取单例实例。 */
        @JvmStatic
        fun getInstance(): ImageFormatDetector {
            return lazyInstance.value
        }

        @Throws(IOException::class)
        fun detectFormat(`is`: InputStream): ImageFormat {
            return getInstance().readFormat(`is`)
        }

        /**
         * 读取文件头以确定图像类型。读取的字节数可以使用 [.getMaxHeaderLength]
         * 方法确定。读取时的 IOException 会以非受检异常抛出。
         *
         * @param is 输入流。
         * @return 图像类型。
         */
        @JvmStatic
        fun determineFormat(`is`: InputStream): ImageFormat {
            return try {
                detectFormat(`is`)
            } catch (ioe: IOException) {
                throw ExceptionUtils.propagate(ioe)
            }
        }

        /** 从给定的 [InputStream] 读取最多 maxHeaderLength 字节。  */
        @Throws(IOException::class)
        private fun readHeaderBytes(
            headerSize: Int, `is`: InputStream, headerBytes: ByteArray
        ): Int {
            check(headerSize <= headerBytes.size)

            // Without mark support the header bytes are consumed and not restored, so the caller's
            // stream is left advanced by up to headerSize bytes.
            if (!`is`.markSupported()) {
                return StreamUtils.read(`is`, headerBytes, 0, headerSize)
            }
            // The reset in finally rewinds the stream even if the read throws, and the mark's read
            // limit equals headerSize, so the rewind stays valid after reading that many bytes.
            try {
                // 在初始位置标记输入流。
                `is`.mark(headerSize)
                // 将图像头读入字节缓冲区中。
                return StreamUtils.read(`is`, headerBytes, 0, headerSize)
            } finally {
                // 将输入流重置回原始位置。
                `is`.reset()
            }
        }
    }
}
