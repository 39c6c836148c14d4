/*
 * Lists three states, None, SayHi and Chat, with no extra data.
 */
package com.lanlatix.weparty.module.profile.view

enum class SayHiState {
    None, SayHi, Chat
}
