/*
 * The places where sound settings apply, each with a fixed integer value.
 */
package com.lanlatix.weparty.sound

enum class SoundScene(val value: Int) {
    Global(0),
    GameTab(1),
    RoomGame(2),
    UserProfile(3)
}
