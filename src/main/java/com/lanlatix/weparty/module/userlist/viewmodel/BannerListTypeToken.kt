/*
 * Captures List<BannerInfo> as a Gson type for deserializing cached banner JSON.
 */
package com.lanlatix.weparty.module.userlist.viewmodel

import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.google.gson.reflect.TypeToken

class BannerListTypeToken : TypeToken<List<BannerInfo>>()
