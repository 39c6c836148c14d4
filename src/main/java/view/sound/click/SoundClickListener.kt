/*
 * Wraps a click callback so that each click first asks the sound manager for the button sound of
 * the given scene, then runs the callback.
 */
package view.sound.click

import android.view.View
import com.lanlatix.weparty.module.sound.data.Sound
import com.lanlatix.weparty.sound.SoundScene
import com.lanlatix.weparty.sound.manager.soundManager

class SoundClickListener(
    private val soundScene: SoundScene,
    private val click: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        soundManager.playSceneSound(soundScene, Sound.BUTTON)
        click.invoke(v)
    }
}
