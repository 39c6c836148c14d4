/*
 * Defines exactly two constants, User and Room, for this test package.
 */
package com.lanlatix.weparty.test

enum class Type {
    User,
    Room
}
