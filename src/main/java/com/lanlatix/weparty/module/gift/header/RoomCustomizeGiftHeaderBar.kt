/*
 * A header bar for the custom gift panel that shows the user's custom gift status and offers a
 * setting button and an edit button. updateGift stores the gift and config, then picks the status
 * text and which buttons to show. updateActionButton records whether the setting button works in
 * postpone mode. The two click handlers read these stored fields: performAction opens either a
 * postpone dialog or the custom gift page, and modifyCustomGift either opens that page with the
 * gift or shows a modify dialog. A click does nothing until updateGift has set a config.
 */
package com.lanlatix.weparty.module.gift.header

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.DateUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.CustomGiftType
import com.lanlatix.weparty.module.gift.data.CustomizeGiftOpType
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftStatus
import com.lanlatix.weparty.module.profile.ProfileModule
import app.ui.binding.CustomGiftHeaderBarBinding
import app.commonui.resources.ResourceHelper

class RoomCustomizeGiftHeaderBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    var customGiftInfo: GiftInfo? = null
    var customGiftConfig: CustomGiftConfig? = null
    val binding: CustomGiftHeaderBarBinding
    /**
     * Only updateActionButton sets this, and only when show is true. Hiding the button keeps the
     * earlier mode.
     */
    private var postponeEnabled = false

    init {
        val inflater = LayoutInflater.from(context)
        // The binding is created in init because the click listeners below call methods that read
        // it.
        binding = CustomGiftHeaderBarBinding.inflate(inflater, this, true)
        binding.settingButton.setOnClickListener {
            performAction()
        }
        binding.editButton.setOnClickListener {
            modifyCustomGift()
        }
    }


    fun modifyCustomGift() {
        val config = customGiftConfig ?: return
        val giftInfo = customGiftInfo ?: return
        val activity = (AppUtil.getTopActivity() as? FragmentActivity) ?: return
        // When updateNum is above zero, the full custom gift page opens with the gift. When it is
        // zero or less, the modify dialog opens instead.
        if (giftInfo.updateNum > 0) {
            Router.createRequest(activity, "/gift/custom_gift")
                .putParcelable("extra_custom_gift_info", giftInfo)
                .navigate()
        } else {
            val dialog = Router.getRouteTarget("/gift/custom_gift_op") as BaseDialogFragment?
            dialog ?: return
            val args = Bundle()
            // The dialog gets a copy of the config whose configList is empty. The copy leaves the
            // stored config unchanged.
            args.putParcelable("extra_custom_gift_config", config.copy(configList = emptyList()))
            args.putInt("extra_op_type", CustomizeGiftOpType.Modify.type)
            args.putParcelable("extra_custom_gift_info", giftInfo)
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager)
        }

    }

    fun performAction() {
        val config = customGiftConfig ?: return
        // let is inline, so the return inside the lambda leaves performAction itself.
        AppUtil.getTopActivity().let {
            val activity = (it as? FragmentActivity) ?: return
            // In postpone mode this opens the op dialog with the Postpone type. Otherwise it goes
            // to the custom gift page with no extras.
            if (postponeEnabled) {
                val dialog = Router.getRouteTarget("/gift/custom_gift_op") as BaseDialogFragment?
                dialog ?: return
                val args = Bundle()
                args.putParcelable("extra_custom_gift_config", config.copy(configList = emptyList()))
                args.putInt("extra_op_type", CustomizeGiftOpType.Postpone.type)
                // This passes the stored gift as it is, which may be null. modifyCustomGift, by
                // contrast, returns early when the gift is null.
                args.putParcelable("extra_custom_gift_info", customGiftInfo)
                dialog.arguments = args
                dialog.show(activity.supportFragmentManager)
            } else {
                Router.createRequest(activity, "/gift/custom_gift").navigate()
            }
        }
    }

    fun updateActionButton(show: Boolean, postpone: Boolean = false) {
        // Hiding returns before postponeEnabled is written, so the next show call must pass the
        // mode again.
        if (!show) {
            binding.settingButton.visibility = View.GONE
            return
        }
        postponeEnabled = postpone
        binding.settingButton.visibility = View.VISIBLE
        if (postpone) {
            binding.settingButton.text = ResourceHelper.getString(R.string.gift_postpone)
        } else {
            binding.settingButton.text = ResourceHelper.getString(R.string.room_set)
        }
    }

    fun updateGift(type: CustomGiftType, gift: GiftInfo?, config: CustomGiftConfig) {
        this.customGiftConfig = config
        this.customGiftInfo = gift
        // A Normal gift that does not exist yet depends on VIP level, and a missing profile counts
        // as level 0. For example, with config.vipLevel 3, a user at level 2 sees the limit text
        // and both buttons hidden. A user at level 3 sees the can-customize text and the setting
        // button in non-postpone mode.
        if (type == CustomGiftType.Normal && gift == null) {
            val profile = ProfileModule.getCurrentUserInfo()
            val vipLevel = profile?.getVipRechargeLevel() ?: 0
            if (vipLevel >= config.vipLevel) {
                binding.contentText.text = ResourceHelper.getString(R.string.gift_custom_gift_can_custom)
                binding.editButton.visibility = View.GONE
                updateActionButton(true, false)
            } else {
                binding.contentText.text = ResourceHelper.getString(R.string.gift_custom_gift_limit, config.vipLevel)
                binding.settingButton.visibility = View.GONE
                binding.editButton.visibility = View.GONE
            }
            return
        }

        // Only a CP type reaches here with a null gift, and then the whole bar is hidden.
        val giftInfo = gift ?: run {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        // typeContent is inserted into each status string: empty for Normal, a CP label for CP.
        val typeContent = when (type) {
            CustomGiftType.Normal -> {
                ""
            }
            CustomGiftType.CP -> {
                ResourceHelper.getString(R.string.gift_custom_gift_type_cp)
            }
        }

        when (GiftStatus.findByStatus(giftInfo.status)) {
            GiftStatus.APPROVED -> {
                // The remaining milliseconds are turned into whole days by DateUtils.toCeilDays. A
                // result of 0 or less shows the expired text and hides the edit button.
                val remainingTime = giftInfo.expireTime - System.currentTimeMillis()
                val days = DateUtils.toCeilDays(remainingTime)
                if (days <= 0) {
                    binding.editButton.visibility = View.GONE
                    binding.contentText.text = ResourceHelper.getString(R.string.gift_type_custom_gift_expired, typeContent)
                } else {
                    binding.editButton.visibility = View.VISIBLE
                    binding.contentText.text =
                        ResourceHelper.getString(R.string.gift_type_custom_gift_expire_time, typeContent, days)
                }
                // Approved gifts, expired or not, switch the setting button to postpone mode.
                updateActionButton(true, true)
            }

            GiftStatus.APPROVAL_REJECT -> {
                // A rejected gift can be edited but has no setting button.
                binding.contentText.text = ResourceHelper.getString(R.string.gift_type_custom_gift_approve_reject, typeContent)
                binding.editButton.visibility = View.VISIBLE
                updateActionButton(false)
            }

            GiftStatus.OFFLINE -> {
                // In this status both buttons are hidden and the approving text is shown.
                binding.contentText.text = ResourceHelper.getString(R.string.gift_type_custom_gift_approving, typeContent)
                binding.settingButton.visibility = View.GONE
                binding.editButton.visibility = View.GONE
            }

            else -> {
                // Any other status clears the text and hides both buttons.
                binding.settingButton.visibility = View.GONE
                binding.editButton.visibility = View.GONE
                binding.contentText.text = ""
            }
        }
    }
}
