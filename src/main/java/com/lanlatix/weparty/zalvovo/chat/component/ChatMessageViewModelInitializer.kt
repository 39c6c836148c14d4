/*
 * Gives ChatMessageComp's lazy its chat sender, found through RoomModule from the component's
 * activity. It throws if no activity is attached.
 */
package com.lanlatix.weparty.zalvovo.chat.component

import com.lanlatix.weparty.module.room.RoomModule
import app.room.chat.ChatMessageSender

internal class ChatMessageViewModelInitializer(private val comp: ChatMessageComp) : () -> ChatMessageSender? {
    override fun invoke(): ChatMessageSender? {
        return RoomModule.getChatViewModel(comp.requireActivity())
    }
}
