/*
 * Private chat bubble decor with a nullable url and scale ratio.
 */
package com.lanlatix.weparty.module.profile.decorate.data

data class ImChatBubbleDecor(
    val url: String?,
    val scaleRatio: Float?
) : BaseDecor(DecorType.PRIVATE_CHAT_BUBBLE) {
    /**
     * Another item matches only if it is also an ImChatBubbleDecor and both url and scale ratio
     * are equal.
     */
    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        return newItem is ImChatBubbleDecor && this.url == newItem.url && this.scaleRatio == newItem.scaleRatio
    }
}
