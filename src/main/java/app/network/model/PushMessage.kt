/*
 * Holds one push message's id, type, display texts, deep link and extra parameters. Only btnText
 * can change after creation, and toString prints every field, including paramMap.
 */
package app.network.model

data class PushMessage(
    val pushId: Long,
    val messageType: Long,
    val pushTitle: String? = null,
    val pushContent: String? = null,
    var btnText: String? = null,
    val deeplink: String? = null,
    val paramMap: Map<String, String>? = null
) {
    override fun toString(): String {
        return "PushMessage(pushId=$pushId, messageType=$messageType, pushTitle=$pushTitle, pushContent=$pushContent, btnText=$btnText, deeplink=$deeplink, paramMap=$paramMap)"
    }
}
