/*
 * Extension that installs a click listener which plays the GameTab scene's button sound before
 * calling click.
 */
package view.sound.click

import android.view.View
import com.lanlatix.weparty.sound.SoundScene

fun View.setSoundClick(click: ((View) -> Unit)) {
    setOnClickListener(
        SoundClickListener(SoundScene.GameTab, click)
    )
}
