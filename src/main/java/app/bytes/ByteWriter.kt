/*
 * Collects big-endian floats and ints and UTF-8 string bytes in a heap buffer that each write
 * enlarges as needed, then copies out only the written bytes.
 */
package app.bytes

import java.nio.Buffer
import java.nio.ByteBuffer

class ByteWriter(i32Len: Int) {

    @JvmField
    var buffer:ByteBuffer = ByteBuffer.allocate(if(i32Len <= 16 ) 16 else i32Len)

    fun ensureCapacity(wantLen: Int) {
        val used = buffer.position()
        var cap = buffer.capacity()
        val requiredCapacity = used + wantLen

        // don't need to push the buffer any larger
        if (requiredCapacity <= cap) return

        // compute new capacity by repeated doubling
        while (requiredCapacity > cap) {
            cap *= 2
        }

        val newBuf = ByteBuffer.allocate(cap)
        (buffer as Buffer).flip()
        newBuf.put(buffer)

        buffer = newBuf // this should drop the ref to the old buffer
    }

    fun writeFloat(value:Float) {
        ensureCapacity(4)
        buffer.putFloat(value)
    }

    fun writeInt(value: Int) {
        ensureCapacity(4)
        buffer.putInt(value)
    }

    val position:Int
    get() = buffer.position()

    fun writeString(value:String?) {
        if(value == null || value.isEmpty()) {
            return
        }
        val bytes = value.toByteArray()
        ensureCapacity(bytes.size)
        buffer.put(bytes)
    }

    fun toByteArray():ByteArray {
        return  buffer.array().copyOf(buffer.position())
    }


}
