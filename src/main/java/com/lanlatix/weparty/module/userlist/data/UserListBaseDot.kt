package com.lanlatix.weparty.module.userlist.data

import com.lanlatix.frame.dot.Dot

/**
 * A dot with no children, under Dot's default tag.
 */
class UserListBaseDot protected constructor() : Dot(arrayListOf())
