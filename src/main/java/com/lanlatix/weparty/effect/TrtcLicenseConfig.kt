package com.lanlatix.weparty.effect

import com.lanlatix.frame.base.AppBase
import effectconfig.TCEffectConfig2

/**
 * The app's licence settings for the Tencent media SDKs. The product's keys and licence URL are not
 * part of this tree and none is made: with no key the licence check refuses, and effects play
 * through the unlicensed paths (VAP, SVGA).
 */
class TrtcLicenseConfig : TCEffectConfig2 {
    override val licenseKeys: List<String> = emptyList()

    override val licenseUrl: String = ""

    override val logEnabled: Boolean
        get() = !AppBase.isRelease
}
