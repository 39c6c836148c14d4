/*
 * Contract that the entereffect dynamic feature implements: create an effect tied to a
 * ViewModelStoreOwner, then release it.
 */
package com.lanlatix.weparty.module.entereffect

import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.DynamicService
import app.download.service.DownloadRepository

interface IEnterEffectService : DynamicService<IEnterEffectService> {
  /**
   * 创建入场特效
   */
  fun createEffect(owner: ViewModelStoreOwner): DownloadRepository?

  /**
   * 销毁
   */
  fun release()

}
