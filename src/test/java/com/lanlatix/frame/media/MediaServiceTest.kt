/*
 * Exercises the media service against the RTC engine built by a stub session, with a listener that
 * records every speaking-user set. Tests join channels through MediaServiceFactory, switch role
 * and mute state, and read the next speaking sets by running the main looper, which acts here as
 * the engine's event thread. They also check music state reports, and that a failed connection
 * leads to a rejoin with a fetched token only for the current channel. The statistics config is a
 * lazily read top-level value shared by the process. For that reason setUp installs an initiator
 * returning NoReports, and tearDown waits for the default pool to drain before putting the lazy
 * back in its unread state.
 */
package com.lanlatix.frame.media

import com.lanlatix.frame.statistics.NoReports
import android.os.Looper
import app.media.agora.AgoraRtcEngine
import app.rtc.RtcSession
import app.rtc2.RtcChannelInfo
import app.rtc2.RtcConfig
import app.rtc2.RtcEngineApi
import app.rtc2.RtcEventListener
import app.video.encodeconfig.VideoEncodeConfig
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.ConnectionReason
import com.lanlatix.frame.media.rtc.ConnectionState
import com.lanlatix.frame.media.rtc.RtcRole
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ThreadPoolExecutor

@RunWith(RobolectricTestRunner::class)
class MediaServiceTest {

    /**
     * Records each channel id passed to fetchToken and answers "token-<id>"; each channel's engine
     * is built with the listener the service passes in, isJoined is false and no video encode
     * config is given.
     */
    private class Session : RtcSession {
        val fetched = CopyOnWriteArrayList<String>()
        override val isJoined = false
        override suspend fun fetchToken(channelId: String, rtcType: RtcType): Result2<String> {
            fetched += channelId
            return Result2.Success("token-$channelId")
        }
        override fun createChannel(rtcType: RtcType, listener: RtcEventListener): RtcEngineApi =
            AgoraRtcEngine(RtcConfig("app-id", RuntimeEnvironment.getApplication(), null), listener)
        override val videoEncodeConfig: VideoEncodeConfig? = null
    }

    /**
     * Counts onTokenWillExpire calls in joined and collects each new token from onTokenUpdated in
     * failures; the tests expect one count per successful join and an empty failures list.
     */
    private class Joined : TokenCallback {
        var joined = 0
        val failures = mutableListOf<String>()
        override fun onTokenWillExpire() { joined++ }
        override fun onTokenUpdated(oldToken: String?, newToken: String) { failures += newToken }
    }

    /**
     * A concurrent list because the engine's events may add sets on another thread while the test
     * clears and reads it.
     */
    private val speaking = CopyOnWriteArrayList<Set<Long>>()
    private val listener = object : rtcevent.RtcEventListener {
        override fun updateSpeakingUids(speakingUids: Set<Long>) { speaking += speakingUids }
    }


    // The report config is read once per process; it is put back unread after this test so that a
    // later test can give its own.
    private val statConfig = Class.forName("com.lanlatix.frame.statistics.report.WeNextReporterKt")
        .getDeclaredField("statConfig\$delegate").apply { isAccessible = true }.get(null)
    private val lazyFields = listOf("initializer", "_value").map { name ->
        statConfig.javaClass.getDeclaredField(name).apply { isAccessible = true }
    }
    /**
     * Kotlin's synchronized lazy clears its initializer once the value is computed, so a non-null
     * unread[0] means the config had not been read when this instance was made; only in that case
     * does tearDown write both fields back.
     */
    private val unread = lazyFields.map { it.get(statConfig) }

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        setStatConfigInitiator { NoReports }
    }

    @After
    fun tearDown() {
        // Events are sent on the pool, which reads the config: let them go first.
        val pool = Dispatcher.getDefaultThreadPoolExecutor() as ThreadPoolExecutor
        // Waits with no time limit until the pool has no running task and an empty queue.
        while (pool.activeCount > 0 || pool.queue.isNotEmpty()) Thread.sleep(10)
        if (unread[0] != null) lazyFields.forEachIndexed { i, field -> field.set(statConfig, unread[i]) }
    }

    /** Runs the main looper (the engine's event thread) until the service has told its listeners. */
    private fun nextSpeaking(): Set<Long> {
        // Clears first so that only reports arriving after this call count.
        speaking.clear()
        val main = shadowOf(Looper.getMainLooper())
        // Up to 50 rounds, each advancing the looper by 100 ms of virtual time and sleeping 10 ms
        // of real time. The latest set is returned once at least two reports have arrived, so a
        // single report never decides the result.
        repeat(50) {
            main.idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
            if (speaking.size >= 2) return speaking.last()
        }
        error("no volume report")
    }

    @Test
    fun joinTakeTheMicHearOthersAndLeave() {
        val media = MediaServiceFactory.create(Session())
        media.addListener(listener)
        media.setChannelProfile(ChannelProfile.LIVE_BROADCASTING)
        val callback = Joined()

        // Joins room-1 as uid 42 with both flags false; the comments below treat the first flag as
        // the mic.
        val joined = runBlocking { media.joinChannel("room-1", "token", 42L, false, false, callback) }
        assertTrue(joined is Result2.Success)
        // Idling delivers the join's callback, which must fire exactly once.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, callback.joined)
        assertTrue(media.isInChannel())

        // A join with the mic off starts with it closed: nobody speaks.
        media.setRole(RtcRole.BROADCASTER)
        // With the first join flag false, becoming a broadcaster still reports nobody speaking;
        // only unmuting below adds 42.
        assertEquals(emptySet<Long>(), nextSpeaking())

        media.muteLocalAudio(false)
        assertEquals(setOf(42L), nextSpeaking())

        // A second user in the same channel takes the mic and is heard; muting them leaves only us.
        val other = MediaServiceFactory.create(Session())
        runBlocking { other.joinChannel("room-1", "token", 7L, true, false, null) }
        other.setRole(RtcRole.BROADCASTER)
        other.muteLocalAudio(false)
        assertEquals(setOf(42L, 7L), nextSpeaking())
        // Muting uid 7's remote stream drops 7 from this service's report while 42 stays.
        media.setRemoteStreamMuted(7, true)
        assertEquals(setOf(42L), nextSpeaking())

        media.muteLocalAudio(true)
        assertEquals(emptySet<Long>(), nextSpeaking())

        assertTrue(runBlocking { media.leaveChannel() } is Result2.Success)
        assertFalse(media.isInChannel())
        // The whole join, speak and leave sequence must not call onTokenUpdated.
        assertTrue(callback.failures.isEmpty())
        runBlocking { other.leaveChannel() }
    }

    @Test
    fun aRejectedJoinFailsAndJoiningAnotherChannelLeavesTheFirst() {
        val media = MediaServiceFactory.create(Session())
        // An empty channel id is rejected with a Failure and leaves the service outside any
        // channel.
        assertTrue(runBlocking { media.joinChannel("", "token", 42L, true, true, null) } is Result2.Failure)
        assertFalse(media.isInChannel())

        // Here only the peer carries the recording listener, so the sets below are what uid 7
        // hears of uid 42.
        val peer = MediaServiceFactory.create(Session())
        peer.addListener(listener)
        peer.setChannelProfile(ChannelProfile.LIVE_BROADCASTING)
        runBlocking { peer.joinChannel("room-1", "token", 7L, true, false, null) }
        // A join with the mic on opens it.
        runBlocking { media.joinChannel("room-1", "token", 42L, true, true, null) }
        media.setRole(RtcRole.BROADCASTER)
        assertEquals(setOf(42L), nextSpeaking())

        runBlocking { media.joinChannel("room-2", "token", 42L, true, true, null) }
        // After media moves to room-2, the peer in room-1 hears nobody, which shows that media
        // left room-1.
        assertEquals(emptySet<Long>(), nextSpeaking())
        runBlocking { media.leaveChannel(); peer.leaveChannel() }
    }

    @Test
    fun anAudioOnlyJoinWithTheMicOnIsHeard() {
        val media = MediaServiceFactory.create(Session())
        media.addListener(listener)
        media.setChannelProfile(ChannelProfile.LIVE_BROADCASTING)
        runBlocking { media.joinChannel("room-1", "token", 42L, true, false, null) }
        media.setRole(RtcRole.BROADCASTER)
        assertEquals(setOf(42L), nextSpeaking())
        runBlocking { media.leaveChannel() }
    }

    @Test
    fun musicPlaysPausesResumesAndStopsWithTheListenerToldEachStep() {
        val media = MediaServiceFactory.create(Session())
        val steps = mutableListOf<String>()
        media.setMusicListener(object : mediaevent.MusicEventListener {
            override fun onMusicStateChanged(filePath: String, state: MediaMusicPlayState, reason: MediaMusicReason) {
                steps += "${File(filePath).name} $state $reason"
            }
        })
        // A 16-byte zero file gives playMusic a real path to open.
        val song = File(RuntimeEnvironment.getApplication().filesDir, "song.mp3").apply { writeBytes(ByteArray(16)) }
        val main = shadowOf(Looper.getMainLooper())

        // Pausing or resuming before anything plays doesn't reach the engine.
        media.pauseMusic()
        media.resumeMusic()
        media.playMusic(song.path)
        main.idle()
        // Resuming while already playing adds no step; only the pause that follows does.
        media.resumeMusic()
        media.pauseMusic()
        main.idle()
        media.resumeMusic()
        main.idle()
        media.stopMusic()
        main.idle()
        assertEquals(
            listOf(
                "song.mp3 PLAY STARTED_BY_USER",
                "song.mp3 PAUSE PAUSED_BY_USER",
                "song.mp3 PLAY RESUMED_BY_USER",
                "song.mp3 STOP STOPPED_BY_USER"
            ), steps
        )
        // After stop, the state reads STOP and isPlaying is false.
        assertEquals(MediaMusicPlayState.STOP, media.getPlayState())
        assertFalse(media.isPlaying())
    }

    @Test
    fun aFailedConnectionRejoinsWithAFreshTokenOnlyForTheCurrentChannel() {
        val session = Session()
        // The cast exposes onConnectionStateChanged so the test can call it directly, as the
        // engine would.
        val media = MediaServiceFactory.create(session) as MediaService
        val callback = Joined()
        runBlocking { media.joinChannel("room-1", "token", 42L, true, false, callback) }
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        assertEquals(1, callback.joined)

        // Reports for another channel, and a connection that merely reconnects, change nothing.
        media.onConnectionStateChanged(RtcChannelInfo(RtcType.AGORA_RTC, "room-9", 42L), ConnectionState.FAILED, ConnectionReason.INTERRUPTED)
        media.onConnectionStateChanged(RtcChannelInfo(RtcType.AGORA_RTC, "room-1", 42L), ConnectionState.RECONNECTING, ConnectionReason.INTERRUPTED)
        media.onConnectionStateChanged(RtcChannelInfo(RtcType.AGORA_RTC, "room-1", 42L), ConnectionState.FAILED, ConnectionReason.INTERRUPTED)
        val end = System.currentTimeMillis() + 5_000
        // Polls for up to 5 s, idling the looper each time, until the rejoin's onTokenWillExpire
        // brings the count to 2.
        while (callback.joined < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            main.idle()
        }
        // Across the join and the rejoin, exactly one token fetch happened, for room-1, and none
        // for room-9.
        assertEquals(listOf("room-1"), session.fetched)
        assertEquals(2, callback.joined)
        assertTrue(media.isInChannel())
        runBlocking { media.leaveChannel() }
    }
}
