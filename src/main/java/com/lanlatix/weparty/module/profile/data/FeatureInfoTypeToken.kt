/*
 * Gson type token that carries RealAuthFeatureInfo for JSON parsing.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.reflect.TypeToken

class FeatureInfoTypeToken : TypeToken<RealAuthFeatureInfo>() {
}
