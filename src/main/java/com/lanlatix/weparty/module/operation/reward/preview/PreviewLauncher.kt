/*
 * Single-method contract for starting a preview through a given FragmentManager.
 */
package com.lanlatix.weparty.module.operation.reward.preview

import androidx.fragment.app.FragmentManager

interface PreviewLauncher {
    fun startPreview(manager: FragmentManager)
}
