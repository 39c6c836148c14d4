package com.lanlatix.frame.network.dns

import java.io.EOFException
import java.net.InetAddress
import okio.Buffer
import okio.ByteString
import socket.DnsRecord

/**
 * DNS wire format (RFC 1035) for DNS-over-HTTPS: a recursive query for one name and type, and the
 * A / AAAA answers of a reply.
 */
object DnsWireCodec {
    private const val TYPE_A = 1
    private const val TYPE_AAAA = 28
    private const val CLASS_IN = 1

    fun encodeQuery(host: String, type: Int): ByteString = Buffer().apply {
        writeShort(0) // id (0 for DoH caching)
        writeShort(0x0100) // recursion desired
        writeShort(1) // one question
        writeShort(0)
        writeShort(0)
        writeShort(0)
        host.trimEnd('.').split('.').forEach { label ->
            val bytes = label.toByteArray(Charsets.UTF_8)
            require(bytes.size in 1..63) { "invalid host: $host" }
            writeByte(bytes.size)
            write(bytes)
        }
        writeByte(0)
        writeShort(type)
        writeShort(CLASS_IN)
    }.readByteString()

    fun decodeAnswers(host: String, message: ByteString): List<DnsRecord> {
        val buffer = Buffer().write(message)
        buffer.readShort() // id
        val flags = buffer.readShort().toInt() and 0xffff
        val rcode = flags and 0xf
        if (rcode == 3) throw java.net.UnknownHostException("$host: NXDOMAIN")
        val questions = buffer.readShort().toInt() and 0xffff
        val answers = buffer.readShort().toInt() and 0xffff
        buffer.readShort()
        buffer.readShort()
        repeat(questions) {
            skipName(buffer)
            buffer.skip(4) // type, class
        }
        val result = ArrayList<DnsRecord>()
        repeat(answers) {
            skipName(buffer)
            val type = buffer.readShort().toInt() and 0xffff
            buffer.readShort() // class
            val ttl = buffer.readInt().toLong() and 0xffffffffL
            val length = buffer.readShort().toInt() and 0xffff
            if ((type == TYPE_A && length == 4) || (type == TYPE_AAAA && length == 16)) {
                result += DnsRecord(InetAddress.getByAddress(host, buffer.readByteArray(length.toLong())), type, ttl)
            } else {
                buffer.skip(length.toLong())
            }
        }
        return result
    }

    private fun skipName(buffer: Buffer) {
        while (true) {
            if (buffer.exhausted()) throw EOFException("truncated DNS name")
            val length = buffer.readByte().toInt() and 0xff
            when {
                length == 0 -> return
                length and 0xc0 == 0xc0 -> { buffer.readByte(); return } // compression pointer
                else -> buffer.skip(length.toLong())
            }
        }
    }
}
