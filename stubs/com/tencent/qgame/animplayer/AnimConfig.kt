// Stand-in piece of the VAP alpha-video player (com.tencent.qgame.animplayer, not served): the
// configuration of one animation that the player hands to its listener.
package com.tencent.qgame.animplayer

class AnimConfig(var width: Int = 0, var height: Int = 0, var fps: Int = 0, var totalFrames: Int = 0)
