/*
 * Family roles, each tied to an integer id: 0 member, 1 master, 2 admin.
 */
package com.lanlatix.weparty.module.profile.data

enum class FamilyRole(val roleId: Int) {
    NORMAL(0x00),       //普通成员
    FAMILY_MASTER(1),  //家族长
    FAMILY_ADMIN(2);   //管理员

}
