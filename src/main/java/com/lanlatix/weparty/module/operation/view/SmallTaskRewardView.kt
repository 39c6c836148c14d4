/*
 * Picks the reward icon for the current user's gender: diamonds for female users, coins for male
 * users, and no background for other genders or when no user info is available. The layout editor
 * always gets the coins icon. Outside the editor, the choice is made at once if the view is
 * already attached, or else on its first attach.
 */
package com.lanlatix.weparty.module.operation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender

class SmallTaskRewardView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    init {
        if (isInEditMode) {
            setBackgroundResource(R.drawable.task_rewards_coins_40)
        } else if (isAttachedToWindow) {
            val user = ProfileModule.getCurrentUserInfo()
            user?.let { userCache ->
                when (Gender.findByValue(userCache.gender)) {
                    Gender.FEMALE -> {
                        setBackgroundResource(R.drawable.task_rewards_diamond_40)
                    }
                    Gender.MALE -> {
                        setBackgroundResource(R.drawable.task_rewards_coins_40)
                    }
                    else -> {}
                }
            }
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself on the first attach, so the background is chosen
                    // once and later reattaches leave it unchanged.
                    removeOnAttachStateChangeListener(this)
                    val user = ProfileModule.getCurrentUserInfo()
                    user?.let { userCache ->
                        when (Gender.findByValue(userCache.gender)) {
                            Gender.FEMALE -> {
                                setBackgroundResource(R.drawable.task_rewards_diamond_40)
                            }

                            Gender.MALE -> {
                                setBackgroundResource(R.drawable.task_rewards_coins_40)
                            }

                            else -> {}
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {

                }
            })
        }
    }

}
