/*
 * Copies a PushMessage into mutable fields tied to a notification channel, then decodes the JSON
 * string stored under the extras key "extraFields" into PushExtraFields. Accessors read the
 * message and target IDs from the extras map, and the large icon URL falls back to the decoded
 * avatar.
 */
package app.notification

import app.network.model.PushMessage
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.gson
import com.google.gson.reflect.TypeToken

class PushMessageInfo constructor(pushMessage: PushMessage, val channelId: String) {
    var pushId: Long = pushMessage.pushId

    var pushTime: Long = pushMessage.messageType.toLong()
    var title: String? = pushMessage.pushTitle
    var content: String? = pushMessage.pushContent
    var type: String? = pushMessage.btnText
    var body: String? = pushMessage.deeplink
    var extras: Map<String, String>? = pushMessage.paramMap
    /**
     * This must stay after extras, because property initializers run in declaration order and an
     * earlier parse would read a null map.
     */
    var extraFields: PushExtraFields? = parseExtraFields()

    fun parseExtraFields(): PushExtraFields? {
        val json = extras?.get("extraFields")
        return try {
            // A missing key passes null JSON, which Gson returns as null; malformed JSON is caught
            // below and also yields null.
            gson.fromJson(json, object : TypeToken<PushExtraFields>() {}.type)
        } catch (e: Exception) {
            AppBase.logger.error(
                "tag_gson", "froJsonErrorNull, e:$e"
            )
            null
        }
    }

    fun getMessageId():String?{
        return extras?.get("message_id")
    }

    fun getTargetId():String?{
        return extras?.get("target_id")
    }

    fun getLargeIconUrl():String?{
        val last = extras?.get("large_icon_url")
        // An empty string counts as absent, so a large_icon_url of "" falls through to the avatar.
        return if (last?.isNotEmpty() == true) {
            extras?.get("large_icon_url")
        } else {
            extraFields?.avatar
        }
    }
}
