/*
 * Checks that a scene's sound switch gates the home's rank button sound on its way through App's
 * soundPlayer to the SoundPool player. The test finds the home user list page inside
 * HomeFragment's pager and takes the rank button from it. It then watches the SoundPool player's
 * sounds map, keyed by file path, and Robolectric's shadow of that player's SoundPool. With the
 * GameTab switch off, a click must not load the button sound. With the switch on, the click loads
 * it, and once the shadow reports the load done, the sound has been played.
 */
package com.lanlatix.weparty.start

import android.content.Intent
import android.view.View
import com.lanlatix.frame.sound.SoundPlayer
import com.lanlatix.frame.sound.data.PlayerType
import com.lanlatix.frame.sound.soundpool.SoundPoolPlayer
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.BaseFragmentStateAdapter
import com.lanlatix.weparty.module.sound.data.Sound
import com.lanlatix.weparty.module.userlist.HomeUserListFragment
import com.lanlatix.weparty.sound.SoundScene
import com.lanlatix.weparty.sound.manager.soundManager
import com.lanlatix.weparty.storage.file.FilePath
import com.lanlatix.weparty.ui.home.HomeFragment
import localserver.LocalServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * A scene's sound effect (the home's rank button plays the GameTab scene's button sound) goes through App's
 * soundPlayer to the SoundPool while the scene's switch is on, and not while it is off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SceneSoundTest {

    @Test
    fun theRankButtonsSoundPlaysOnlyWhileTheSceneSwitchIsOn() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        var userList: HomeUserListFragment? = null
        AppStart.idleUntil(10_000) {
            val pager = (main.supportFragmentManager.findFragmentByTag("HomeFragment") as? HomeFragment)?.vpContent
            val adapter = pager?.adapter as? BaseFragmentStateAdapter
            // ViewPager2 fragment pages carry the tag "f" plus their item id, so the current page
            // is looked up in the adapter's own fragment manager.
            userList = adapter?.fragmentManager?.findFragmentByTag("f" + adapter.getItemId(pager.currentItem)) as? HomeUserListFragment
            userList != null
        }
        val rank = userList!!.requireView().requireViewById<View>(R.id.iv_rank)
        // Reaches the SoundPool player inside App's sound player; its sounds map is keyed by file
        // path.
        val poolPlayer = (App.instance.soundPlayer as SoundPlayer).getPlayerByType(PlayerType.SOUND_POOL) as SoundPoolPlayer
        val pool = shadowOf(poolPlayer.soundPool)
        // The button sound's file path, the audio directory plus the sound's file name, which both
        // checks use.
        val button = FilePath.audioPath + File.separator + Sound.BUTTON.soundName

        soundManager.setSoundOpen(SoundScene.GameTab, false)
        // Waits until the switch has taken effect and the scene has no sounds.
        AppStart.idleUntil(2_000) { !soundManager.hasSceneSounds(SoundScene.GameTab) }
        rank.performClick()
        assertFalse("loaded with the scene's switch off", poolPlayer.sounds.containsKey(button))

        soundManager.setSoundOpen(SoundScene.GameTab, true)
        AppStart.idleUntil(2_000) { soundManager.hasSceneSounds(SoundScene.GameTab) }
        rank.performClick()
        // ShadowSoundPool does not finish loads on its own; this reports the path loaded with
        // success before the play is checked.
        pool.notifyPathLoaded(button, true)
        assertTrue("played with the scene's switch on", pool.wasPathPlayed(button))
        server.shutdown()
    }
}
