/*
 * Returns the SVGA file name for each ComboTarget; adding a ComboTarget value requires a branch
 * here.
 */
package app.gift.send

import com.lanlatix.weparty.module.gift.data.ComboTarget

fun comboFileName(comboTarget: ComboTarget): String =
    when (comboTarget) {
        ComboTarget.Good -> "good.svga"
        ComboTarget.Great -> "great.svga"
        ComboTarget.Perfect -> "perfect.svga"
        ComboTarget.Amazing -> "amazing.svga"
    }
