package com.lanlatix.weparty.module.zalrirel.data

/** A user's help request, as UserReqHelpListener receives it. */
class UserReqHelpNotify
