package com.lanlatix.weparty.operation

import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogchain.BaseDialogData
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment

/**
 * The daily sign-in dialog of the operation module (/operation/sign_in_reward_dialog): the sign-in activity's days
 * as DailySignInTask hands them over ("extra_dialog_data"), each with its rewards and whether it is signed in,
 * today's day in bold.
 */
class SignInRewardDialog : BaseDialogFragment(R.layout.operation_sign_in_reward_dialog) {

    override fun initViews() {
        super.initViews()
        val view = requireView()
        view.requireViewById<TextView>(R.id.btn_close).setOnClickListener { dismiss() }
        val data = arguments?.getParcelable<BaseDialogData.SignInDialogData>("extra_dialog_data")?.dialogData ?: return
        val days = view.requireViewById<LinearLayout>(R.id.ll_sign_in_days)
        data.signInRewardsList.forEach { day ->
            days.addView(TextView(requireContext()).apply {
                val state = getString(if (day.isSignIn()) R.string.operation_sign_in_signed else R.string.operation_sign_in_unsigned)
                text = getString(R.string.operation_sign_in_day, day.cnts, day.signInRewards.joinToString { it.getCountDesc() }, state)
                if (day.cnts == data.todaySignInCnt) setTypeface(typeface, Typeface.BOLD)
            })
        }
    }
}
