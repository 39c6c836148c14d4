/*
 * Gson TypeToken subclass that lets AnchorMessage parse messageBody as FamilyInfo.
 */
package com.lanlatix.weparty.module.anchor.data

import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.google.gson.reflect.TypeToken

class FamilyInfoTypeToken : TypeToken<FamilyInfo>() {
}
