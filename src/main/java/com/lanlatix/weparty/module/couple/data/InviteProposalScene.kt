/*
 * Gives each place a proposal can start from an integer code: 0 for the normal flow and 1 for the
 * gift panel.
 */
package com.lanlatix.weparty.module.couple.data

enum class InviteProposalScene(val scene: Int) {
    NORMAL(0), // 正常求婚
    GIFT_PANEL(1) // 从送礼面板求婚跳转
}
