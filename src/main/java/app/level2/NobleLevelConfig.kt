/*
 * Per-level privilege settings read from the JSON keys named in SerializedName; every field is
 * defaulted, so Kotlin generates a no-arg constructor and absent keys keep zero or false.
 */
package app.level2

import com.google.gson.annotations.SerializedName

/**
 * privateChatBubble is private, so other code cannot read it, though it still counts in equals,
 * hashCode, copy and toString.
 */
data class NobleLevelConfig(
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("storeDiscount")
    val storeDiscount: Int = 0,
    @SerializedName("storeDiscountZh")
    val storeDiscountZh: Int = 0,
    @SerializedName("albumGif")
    val albumGif: Boolean = false,
    @SerializedName("freeFamily")
    val freeFamily: Boolean = false,
    @SerializedName("privateChatBubble")
    private val privateChatBubble: Boolean = false,
    @SerializedName("exclusiveEmoji")
    val exclusiveEmoji: Boolean = false,
    @SerializedName("messageBox")
    val messageBox: Boolean = false,
    @SerializedName("danmu")
    val danmu: Boolean = false,
    @SerializedName("rankAnonymous")
    val rankAnonymous: Boolean = false,
    @SerializedName("gameAnonymous")
    val gameAnonymous: Boolean = false,
    @SerializedName("hideRelationship")
    val hideRelationship: Boolean = false
)
