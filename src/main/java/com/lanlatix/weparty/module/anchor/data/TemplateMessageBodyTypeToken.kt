package com.lanlatix.weparty.module.anchor.data

import anchor.AnchorMessageBody
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic type at runtime so Gson can read AnchorMessageBody.
 */
class TemplateMessageBodyTypeToken : TypeToken<AnchorMessageBody>() {
}
