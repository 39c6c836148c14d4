package com.lanlatix.weparty.start

import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.lanlatix.frame.aab.BaseDynamicModule

/** Play reports [module]'s split installed, as it does once the split is delivered. */
fun installSplit(module: BaseDynamicModule<*>) = module.onStateUpdate(
    SplitInstallSessionState.create(module.sessionId, SplitInstallSessionStatus.INSTALLED, 0, 0, 0, listOf(module.getFeatureName()), emptyList())
)
