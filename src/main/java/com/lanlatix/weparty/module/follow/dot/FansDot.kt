/*
 * Builds a red-dot node that asks FollowModule whether any follows are pending as soon as it is
 * constructed.
 */
package com.lanlatix.weparty.module.follow.dot

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.follow.FollowModule
import java.util.ArrayList
import kotlinx.coroutines.launch

class FansDot(children: ArrayList<Dot> = arrayListOf()) : Dot(children, "FansDot") {

    init {
        launch {
            val result = FollowModule.instance.hasPendingFollow()
            // On success it shows a NormalDot built from the returned data, and any other result
            // leaves the dot unchanged.
            if(result is Result2.Success) {
                show(NormalDot(result.data))
            }
        }
    }
}
