package com.lanlatix.weparty.module.family.data

/**
 * Codes start at 0, unlike FamilyMemberReqAttr, which starts at 1.
 */
enum class FamilyMemberPermission(val operation: Int) {
    APPOINT_ROLE(0), // 任命家族职务
    MODIFY_JOIN_MODE(1), // 修改加入方式
    MODIFY_BASIC_INFORMATION(2), // 修改基本信息
    REVIEW_APPLICATION(3), // 审核申请
    FORBIDDEN_CONVERSATION(4), // 禁言
    REMOVE_FROM_FAMILY(5), // 移出家族
}
