/*
 * Flag source whose isEnabled is fixed at false and never changes.
 */
package com.lanlatix.weparty.apm.old

import app.flag.FlagSource

class DisabledFeatureSwitch : FlagSource {
  override val isEnabled = false
}
