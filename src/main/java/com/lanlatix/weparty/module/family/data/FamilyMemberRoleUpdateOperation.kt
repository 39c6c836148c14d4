/*
 * Maps each role update operation to the int code it carries.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyMemberRoleUpdateOperation(val operation: Int) {
    AUTHORIZATION(1),   // 授权
    DISSOLUTION(2)      // 解除
}
