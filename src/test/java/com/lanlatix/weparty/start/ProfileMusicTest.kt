/*
 * Drives UserProfileSoundViewModel against the local server through one song: download, playback,
 * selection as profile music and removal. The server serves the song bytes and records the decor
 * config the model saves, which the test reads back. profileMusicLiveData is observed before any
 * step, so every profile value lands in shown in order, and the checks below rely on those
 * positions. The download's path feeds both playback and the selection result, so the steps must
 * run in this order. The shadow keeps the playback params that the sound player sets on
 * MediaPlayer.
 */
package com.lanlatix.weparty.start

import android.media.MediaPlayer
import android.media.PlaybackParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.music.model.MusicItem
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.ProfileMusicConfig
import com.lanlatix.weparty.sound.UserProfileSoundViewModel
import localserver.LocalServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * Profile music (UserProfileSoundViewModel): a song is downloaded from the server, played from the file, selected as
 * the user's profile music (the server then holds it and the profile shows it) and removed again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [ProfileMusicTest.MediaPlayerSpeed::class])
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProfileMusicTest {

    /** Robolectric's MediaPlayer with the playback speed (native, not shadowed) the sound player sets. */
    @Implements(MediaPlayer::class)
    class MediaPlayerSpeed : ShadowMediaPlayer() {
        /**
         * Starts as a default PlaybackParams, so a read before any set gets an object.
         */
        private var params = PlaybackParams()

        @Implementation
        protected fun getPlaybackParams(): PlaybackParams = params

        @Implementation
        protected fun setPlaybackParams(params: PlaybackParams) {
            // Only stores the params; the shadow applies nothing to playback.
            this.params = params
        }
    }

    /**
     * Waits up to 10 s for the first emission, detaches the observer so later emissions don't
     * build up, fails with "no answer" if nothing came, and otherwise returns the first value.
     */
    private fun <T> LiveData<T>.await(): T {
        val got = mutableListOf<T>()
        val observer = Observer<T> { got += it }
        observeForever(observer)
        AppStart.idleUntil(10_000) { got.isNotEmpty() }
        removeObserver(observer)
        assertTrue("no answer", got.isNotEmpty())
        return got.first()
    }

    @Test
    fun aSongIsDownloadedPlayedSelectedAndRemoved() {
        val server = LocalServer().start()
        val song = ByteArray(20_000) { (it % 251).toByte() }
        // These exact bytes must come back from the downloaded file.
        server.files["song.mp3"] = song
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        // The condition never holds, so this just runs the app's queued start-up work for 500 ms
        // before the model is built.
        AppStart.idleUntil(500) { false }
        val model = UserProfileSoundViewModel()
        val shown = mutableListOf<ProfileMusicConfig?>()
        // Attached before any action; after selection entries 0 and 1 are checked, and after
        // removal entries 2 and 3.
        model.profileMusicLiveData.observeForever { shown += it }

        val path = model.downloadMusic(server.fileUrl("song.mp3")).await()
        assertArrayEquals(song, File(path).readBytes())

        // Registers the downloaded path with ShadowMediaPlayer as 30 000 ms long with no
        // preparation delay, so the player can use it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(30_000, 0))
        model.playMusic(path)
        AppStart.idleUntil(2_000) { model.isMusicPlaying() }
        assertTrue("playing", model.isMusicPlaying())
        model.stopMusic()

        val item = MusicItem(title = "Song", artist = "Someone", duration = 30, url = server.fileUrl("song.mp3"))
        // The selection answers with the local path of the file already downloaded from the same
        // URL.
        assertEquals(Result2.Success(path), model.selectMusic(item).await())
        // The server keys configs by uid and then by decor type value; the stored value is a JSON
        // string.
        val held = server.decor.configs.getValue(AccountModule.uid).getValue(DecorType.PROFILE_MUSIC.value)
        assertTrue(held, held.contains(server.fileUrl("song.mp3")) && held.contains("\"musicName\":\"Song\""))
        model.getProfileMusic(AccountModule.uid)
        AppStart.idleUntil(5_000) { shown.size >= 2 }
        assertEquals(listOf("Song", "Song"), shown.map { it?.musicName })

        assertEquals(Result2.Success(true), model.removeProfileMusic().await())
        model.getProfileMusic(AccountModule.uid)
        AppStart.idleUntil(5_000) { shown.size >= 4 }
        // Both entries after the removal must be null, since no profile music is left.
        assertNull(shown[2])
        assertNull(shown[3])
        server.shutdown()
    }
}
