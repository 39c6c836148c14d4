/*
 * Base class for chat message payloads, converted by Gson through ContentParser. Each subclass
 * supplies its own sameness test and emptiness check on top of the shared nullable type.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.ContentParser
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(ContentParser::class)
abstract class MsgContent(@SerializedName("type") val type: MessageType?) {

    /**
     * 比较是否是相同的内容，子类可override，实现更加精确的比较
     */
    abstract fun isSameContent(other: MsgContent): Boolean

    /**
     * 是否有内容
     */
    abstract fun hasContent(): Boolean

    override fun toString(): String {
        return "Content(type=$type)"
    }
}
