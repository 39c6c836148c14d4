/*
 * Drives DataSectionRepo through NameRepo, whose remote fetch records each key set it is asked
 * for, so each test can compare that log with the values its callers got.
 */
package com.lanlatix.frame.data.repo

import android.util.LruCache
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

/** A data section repo: waiting requests merged into one remote fetch, the cache and its lifetime, observed keys. */
@RunWith(RobolectricTestRunner::class)
class DataSectionRepoTest {
    private object Names : DataSection<String>

    private class NameRepo(scope: CoroutineScope) :
        DataSectionRepo<Long, String>(scope, LruCache(16), null, mutableListOf(), Names) {
        val fetched = mutableListOf<Set<Long>>()
        var version = 1
        var offline = false
        /**
         * NameRepo uses a 200 ms merge window and a 60 s cache lifetime. fetchRemote answers
         * user<key>-v<version>, so key 2 at version 1 gives user2-v1. While offline, it throws
         * before logging the keys.
         */
        override val collectDelay: Long get() = 200L
        override val cacheTtl: Long get() = 60_000L
        override suspend fun fetchRemote(keySet: Set<Long>): Map<Long, String> =
            keySet.also { if (offline) throw IOException("offline"); fetched.add(it) }.associateWith { "user$it-v$version" }
    }

    @Test
    fun requestsWithinTheCollectDelayAreFetchedOnceThenServedFromCacheUntilTheyExpire() = runBlocking {
        val repo = NameRepo(this)
        // All four requests land in one 200 ms window, so a single fetch covers {1, 2, 3}, and the
        // duplicate 2 shares it.
        val values = listOf(1L, 2L, 3L, 2L).map { async { repo.fetchData(it, isBatchScene = true) } }.awaitAll()
        assertEquals(listOf("user1-v1", "user2-v1", "user3-v1", "user2-v1"), values)
        assertEquals(listOf(setOf(1L, 2L, 3L)), repo.fetched)

        repo.version = 2
        // Still v1: a plain request is served from the cache even though the version changed, and
        // only isRefresh fetches {2} again.
        assertEquals("user2-v1", repo.fetchData(2L, isBatchScene = true))
        assertEquals("user2-v2", repo.fetchData(2L, isRefresh = true))
        // 61 s goes past the 60 s lifetime, so keys 1 and 3 are fetched again and come back at v2.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        assertEquals(mapOf(1L to "user1-v2", 3L to "user3-v2"), repo.fetchDataBatch(setOf(1L, 3L)))
        assertEquals(listOf(setOf(1L, 2L, 3L), setOf(2L), setOf(1L, 3L)), repo.fetched)
    }

    @Test
    fun waitersOfABatchWhoseRemoteFetchFailsAreResumedWithNull() = runBlocking {
        val repo = NameRepo(this).apply { offline = true }
        // withTimeout turns a waiter that is never resumed into a test failure instead of a hung
        // test.
        val values = listOf(1L, 2L).map { async { withTimeout(5_000) { repo.fetchData(it, isBatchScene = true) } } }.awaitAll()
        assertEquals(listOf(null, null), values)
    }

    @Test
    fun observedKeysGetTheCachedValueFirstThenTheMissingOnesAndLaterChanges() = runBlocking {
        val repo = NameRepo(this)
        repo.fetchDataBatch(setOf(1L))
        val seen = mutableListOf<Map<Long, String?>>()
        val watching = launch { repo.observeData(setOf(1L, 2L), RefreshStrategy.REFRESH_MISSING).collect { seen.add(it) } }
        withTimeout(5_000) { while (seen.size < 2) delay(10) }
        repo.version = 2
        // Refreshing key 1 changes the observed map. Key 5 is fetched but not observed, so it
        // never appears in the map.
        repo.fetchDataBatch(setOf(1L, 5L), isRefresh = true)
        withTimeout(5_000) { while (seen.size < 3) delay(10) }
        // Cancelled because runBlocking would otherwise wait for the endless collector.
        watching.cancel()

        assertEquals(listOf(
            mapOf(1L to "user1-v1"),
            mapOf(1L to "user1-v1", 2L to "user2-v1"),
            mapOf(1L to "user1-v2", 2L to "user2-v1"),
        ), seen)
        assertEquals(listOf(setOf(1L), setOf(2L), setOf(1L, 5L)), repo.fetched)
    }
}
