/*
 * Assigns integer codes to ways of opening the family tab; 1 shl 0 equals 1.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyTabOpenType(val type: Int) {
    DETAIL(0),
    SQUARE(1 shl 0)
}
