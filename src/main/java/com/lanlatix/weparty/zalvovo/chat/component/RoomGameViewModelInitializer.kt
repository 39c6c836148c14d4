/*
 * Gives ChatMessageComp's lazy its chat-enabled provider, got from RoomModule.getMicViewModel for
 * the component's activity. It throws when no activity is attached.
 */
package com.lanlatix.weparty.zalvovo.chat.component

import com.lanlatix.weparty.module.room.RoomModule
import app.room.chat.ChatEnabledProvider

internal class RoomGameViewModelInitializer(private val comp: ChatMessageComp) : () -> ChatEnabledProvider? {
    override fun invoke(): ChatEnabledProvider? {
        return RoomModule.getMicViewModel(comp.requireActivity())
    }
}
