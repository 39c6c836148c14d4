/*
 * Front for the entereffect dynamic feature. Each call first requests installation and then passes
 * the work to whichever service getService returns. When no real service is available, the empty
 * fallback returns null from both getService and createEffect, and release does nothing.
 */
package com.lanlatix.weparty.module.entereffect

import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import app.download.service.DownloadRepository

object EnterEffectModule : BaseDynamicModule<IEnterEffectService>(IEnterEffectService::class),
  IEnterEffectService {

  override fun emptyService(): IEnterEffectService {
    return object : IEnterEffectService {
      override fun getService(): IEnterEffectService? = null
      override fun createEffect(owner: ViewModelStoreOwner): DownloadRepository? = null
      override fun release() {}
    }
  }

  override fun getFeatureName(): String {
    return "entereffect"
  }

  override fun createEffect(owner: ViewModelStoreOwner): DownloadRepository? {
    // Installation is requested before every delegation, so callers never have to trigger the
    // install themselves.
    requestInstall()
    return getService().createEffect(owner)
  }

  override fun release() {
    requestInstall()
    getService().release()
  }
}
