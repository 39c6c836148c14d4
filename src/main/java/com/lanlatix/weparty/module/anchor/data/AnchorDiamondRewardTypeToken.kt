/*
 * Subclasses Gson's TypeToken so AnchorMessage can parse messageBody as
 * AnchorDiamondRewardMessage.
 */
package com.lanlatix.weparty.module.anchor.data

import com.google.gson.reflect.TypeToken

class AnchorDiamondRewardTypeToken : TypeToken<AnchorDiamondRewardMessage>() {
}
