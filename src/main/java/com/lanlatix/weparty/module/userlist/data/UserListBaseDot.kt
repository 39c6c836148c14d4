package com.lanlatix.weparty.module.userlist.data

import com.lanlatix.frame.dot.Dot

/**
 * Both Dot constructor arguments are null.
 */
class UserListBaseDot protected constructor() : Dot(null, null)
