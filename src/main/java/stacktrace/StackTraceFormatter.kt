/*
 * Renders stack frames as Throwable-style text lines and builds signatures through one shared
 * StackSignatureBuilder. Both methods are synchronized on the object because each reuses a single
 * builder.
 */
package stacktrace

object StackTraceFormatter {

    @Transient
    @JvmField
    val sharedBuilder = StringBuilder(1024)

    @JvmField
    val signatureBuilder = StackSignatureBuilder()

    @JvmStatic
    @Synchronized
    fun formatStackTrace(elements: Array<StackTraceElement?>?): String {

        if (elements == null) {
            return ""
        }

        // The shared builder is cleared on each call. The returned String is a new object, so
        // later calls do not change it.
        sharedBuilder.setLength(0)
        for (element in elements) {
            val nextLineElement = element ?: continue
            sharedBuilder.append(nextLineElement.className)
                    .append('.')
                    .append(nextLineElement.methodName)

            if (nextLineElement.isNativeMethod) {
                sharedBuilder.append("(Native Method)")
            } else {
                val fileName = nextLineElement.fileName
                if (fileName == null) {
                    sharedBuilder.append("(Unknown Source)")
                } else {
                    val lineNumber = nextLineElement.lineNumber
                    sharedBuilder.append('(').append(fileName)
                    if (lineNumber >= 0) {
                        sharedBuilder.append(':').append(lineNumber)
                    }
                    sharedBuilder.append(')')
                }
            }
            // Every frame, the last one included, ends with CRLF.
            sharedBuilder.append("\r\n")
        }
        return sharedBuilder.toString()
    }

    @JvmStatic
    @Synchronized
    fun getSignature(elements: Array<StackTraceElement?>?): String {
        // This is synchronized because signatureBuilder reuses its own StringBuilder.
        return signatureBuilder.buildSignature(elements)
    }
}
