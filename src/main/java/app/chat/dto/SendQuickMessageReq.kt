/*
 * Bundles a quick-message request: two optional texts, the user id, an optional scene number, an
 * optional string map of params and a required context scene. equals, hashCode and toString each
 * cover all six fields.
 */
package app.chat.dto

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class SendQuickMessageReq(
    @SerializedName("message1")
    private val message1:String?,
    @SerializedName("message2")
    private val message2:String?,
    @SerializedName("uid")
    private val uid:Long,
    @SerializedName("scene")
    private val scene:Int?,
    @SerializedName("params")
    @GsonNullable
    private val params: Map<String, String>?,
    @SerializedName("messageContextScene")
    private val messageContextScene:String,
) {

    /**
     * Nullable fields compare with !=, so two nulls count as equal, and params matches when both
     * maps hold the same entries.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendQuickMessageReq) return false

        if (message1 != other.message1) return false
        if (message2 != other.message2) return false
        if (uid != other.uid) return false
        if (scene != other.scene) return false
        if (params != other.params) return false
        if (messageContextScene != other.messageContextScene) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, and so does an empty params map, so null and empty params give
        // equal hashes while equals still tells the two requests apart.
        var result = message1?.hashCode() ?: 0
        result = 31 * result + (message2?.hashCode() ?: 0)
        result = 31 * result + uid.hashCode()
        result = 31 * result + (scene?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        result = 31 * result + messageContextScene.hashCode()
        return result
    }

    override fun toString(): String {
        return "SendQuickMessageReq(" +
                "message1=$message1, " +
                "message2=$message2, " +
                "uid=$uid, " +
                "scene=$scene, " +
                "params=$params, " +
                "messageContextScene=$messageContextScene" +
                ")"
    }
}
