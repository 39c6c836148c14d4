/*
 * Error whose msg defaults to the profile_follow_be_black string, read through ResourceHelper when
 * an instance is created.
 */
package com.lanlatix.weparty.module.follow.data

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

class FollowBeBlack(
    override val msg: String = ResourceHelper.getString(R.string.profile_follow_be_black)
) : BaseError()
