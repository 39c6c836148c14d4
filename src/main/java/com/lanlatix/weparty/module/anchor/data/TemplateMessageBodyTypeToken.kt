package com.lanlatix.weparty.module.anchor.data

import template.TemplateMessageBody
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the generic type at runtime so Gson can read TemplateMessageBody.
 */
class TemplateMessageBodyTypeToken : TypeToken<TemplateMessageBody>() {
}
