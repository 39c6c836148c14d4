package com.lanlatix.weparty.module.theme.data

/** The review state of a custom theme, as ThemeInfo.approvalStatus carries it. */
enum class ThemeApprovalStatus(val status: Int) {
    UNDER_REVIEW(1),
    AUDIT_NOT_PASSED(2)
}
