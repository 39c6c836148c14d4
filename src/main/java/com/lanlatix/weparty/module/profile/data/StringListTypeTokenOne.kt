/*
 * Subclasses Gson's TypeToken so List<String> stays available as a runtime generic type.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.reflect.TypeToken

class StringListTypeTokenOne : TypeToken<List<String>>()
