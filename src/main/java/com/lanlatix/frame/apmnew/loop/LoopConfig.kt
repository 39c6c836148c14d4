/*
 * Base configuration for periodic tasks, adding the interval between their runs.
 */
package com.lanlatix.frame.apmnew.loop

import apm.EffectBase

abstract class LoopConfig<T : PeriodicTask>(enabled: Boolean) : EffectBase<T>(enabled) {
  abstract val intervalMillis: Long
}
