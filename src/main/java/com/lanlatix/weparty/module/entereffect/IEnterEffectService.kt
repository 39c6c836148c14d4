package com.lanlatix.weparty.module.entereffect

import androidx.lifecycle.S5s55SsSSS_2
import com.lanlatix.frame.aab.DynamicService
import app.download.service.DownloadRepository

/**
 * createEffect may return null, so callers must check before use.
 */
interface IEnterEffectService : DynamicService<IEnterEffectService> {
  /**
   * 创建入场特效
   */
  fun createEffect(owner: S5s55SsSSS_2): DownloadRepository?

  /**
   * 销毁
   */
  fun release()

}
