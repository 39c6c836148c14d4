/*
 * Lists the scenes a certification can start from, each with an int code and a label.
 */
package com.lanlatix.weparty.module.certification

enum class CertificationScene(val scene: Int, val desc: String) {
    SCENE_AUTH_PAGE(0, "认证页面"),
    SCENE_ANCHOR_JOIN(1, "加入公会"),
    SCENE_DIAMOND_WITHDRAW(2, "钻石提现");

    companion object {
        /**
         * For example, 2 gives SCENE_DIAMOND_WITHDRAW. Unknown codes throw NoSuchElementException.
         */
        fun fromScene(scene: Int): CertificationScene {
            return values().first { it.scene == scene }
        }
    }
}
