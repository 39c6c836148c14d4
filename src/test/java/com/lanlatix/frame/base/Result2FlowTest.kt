/*
 * Checks Result2 handling end to end. CacheRepository.getData must turn a net result and a local
 * result into the single value the caller sees. The error classes must expose what they are built
 * with, under the names callers read. Repo fixes both sources up front, so each case is one pair
 * of results and the list its flow yields.
 */
package com.lanlatix.frame.base

import com.lanlatix.frame.network.data.NetworkSocketDisconnectError
import com.lanlatix.weparty.cache.CacheRepository
import com.lanlatix.weparty.error.CommonFunctionBlockError
import com.lanlatix.weparty.module.emotion.data.EmotionSaveRenameError
import com.lanlatix.weparty.module.network.data.ServerCode
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class Result2FlowTest {

    private class Repo(val net: Result2<String>, val local: Result2<String>) : CacheRepository<String>() {
        override suspend fun dataFromNet() = net

        override suspend fun dataFromLocal() = local
    }

    @Test
    fun typedResultsAndErrorsReachTheCaller() = runBlocking {
        val blocked = Result2.Failure(CommonFunctionBlockError(mapOf("until" to 5), "blocked"))
        val ioFailed = Result2.Failure(CommonIOError(IOException("disk")))

        assertEquals(listOf(Result2.Success("net")), Repo(Result2.Success("net"), ioFailed).getData().toList())
        assertEquals(listOf(Result2.Success("local")), Repo(blocked, Result2.Success("local")).getData().toList())

        // When both sources fail, the flow still yields exactly one item: a Failure whose message
        // is the repository's own, not the net error's "blocked".
        val both = Repo(blocked, ioFailed).getData().toList().single()
        assertTrue(both.isFailure())
        assertNull(both.getOrNull())
        assertEquals("load data error", (both as Result2.Failure).error.msg)

        // the net answer comes before the local load ends: the flow ends with the net data
        val slowLocal = object : CacheRepository<String>() {
            override suspend fun dataFromNet() = Result2.Success("net")
            // The value is built first, and the call then waits 1 s before returning it, so the
            // local result is held back for a second.
            override suspend fun dataFromLocal(): Result2<String> = Result2.Success("local").also { delay(1_000) }
        }
        assertEquals(listOf(Result2.Success("net")), slowLocal.getData().toList())
    }

    @Test
    fun errorsKeepWhatTheirMakersGiveUnderEachName() {
        val payload = mapOf("until" to 5)
        val blocked = CommonFunctionBlockError(payload, "blocked")
        assertEquals("blocked", blocked.msg)
        // The block error takes its server code from ServerCode.FUNCTION_BLOCK and keeps the very
        // map it was given; assertSame checks identity, not equal contents.
        assertEquals(ServerCode.FUNCTION_BLOCK.code, blocked.serverCode)
        assertSame(payload, blocked.data)

        val cause = IOException("rename")
        assertSame(cause, EmotionSaveRenameError(cause).exception)
        // BaseError accepts the cause under either throwable or cause, and exposes it as exception
        // in both cases.
        assertSame(cause, BaseError(throwable = cause).exception)
        assertSame(cause, BaseError(cause = cause).exception)
        assertEquals(7, BaseError(responseCode = 7).serverCode)

        // Positional arguments fill the message and then the server code, in that order.
        val server = BaseError("no money", 1201, data = payload)
        assertEquals("no money", server.msg)
        assertEquals(1201, server.serverCode)
        assertSame(payload, server.data)

        assertEquals(1003, NetworkSocketDisconnectError().socketMsgErrorCode)
        assertEquals(0, NetworkSocketDisconnectError().serverCode)
    }
}
