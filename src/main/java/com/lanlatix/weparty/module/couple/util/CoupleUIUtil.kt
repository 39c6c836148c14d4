/*
 * Helper functions for the couple feature. They build date values, show a dialog when intimacy is
 * too low, check image URL suffixes and pick a level badge from CoupleModule ring config.
 * showIntimacyPrivilegeTips looks up a privilege's threshold and passes it to
 * showIntimacyLimitedDialog, whose two buttons open a private conversation. loadCoupleLevelBadge
 * uses isSupportedImageUrl to decide whether a configured badge URL is shown or the view is
 * hidden.
 */
package com.lanlatix.weparty.module.couple.util

import android.annotation.SuppressLint
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setInvisible
import com.lanlatix.weparty.module.couple.CoupleModule
import com.lanlatix.weparty.module.couple.data.IntimacyPrivilegeType
import com.lanlatix.weparty.module.couple.dialog.IntimateRelationShipCommonDialog
import com.lanlatix.weparty.module.message.ConversationNavigator
import com.lanlatix.weparty.module.message.conversation.extension.InputMode
import io.rong.push.RongPushClient
import app.commonui.resources.getString
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

// Midnight (local time) of the given day; month is passed to Calendar as is.
fun dateToMillis(year: Int, month: Int, day: Int): Long {
    val calendar = Calendar.getInstance()
    // Calendar months are zero-based, so month 0 is January and dateToMillis(2024, 1, 1) means 1
    // February.
    calendar.set(year, month, day, 0, 0, 0)
    // set(year, month, day, h, m, s) does not clear milliseconds, so without this the result would
    // keep the current millisecond.
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}

fun showIntimacyLimitedDialog(activity: FragmentActivity,intimacyLimit:Int,toUid: Long) {
    // Int.MAX_VALUE is treated as having no known limit and is shown as "--" instead of the
    // number.
    val intimateRelationShipCommonDialog =
        IntimateRelationShipCommonDialog.Builder().setTopHeaderRes(R.drawable.common_people_empty_ic)
            .setTitle(getString(R.string.intimate_relationship_invite_friendly_reminder))
            .setCancelable(true).setMessage(
                getString(
                    R.string.intimate_relationship_invite_intimacy_value_not_enough,
                    if(intimacyLimit == Int.MAX_VALUE) "--" else intimacyLimit.toString()
                )
            )
            .setPositiveText(getString(R.string.intimate_relationship_send_a_gift))
            .setOnPositive {
                // The positive button opens the private chat with the gift input mode active; the
                // negative button below opens the same chat in text input mode, both tagged
                // "IntimacyLimited".
                ConversationNavigator.openConversation(
                    activity,
                    userId = toUid,
                    conversationType = RongPushClient.ConversationType.PRIVATE.value,
                    inputMode = InputMode.GiftMode.mode,
                    from = "IntimacyLimited"
                )
            }.setNegativeText(getString(R.string.intimate_relationship_text_chat))
            .setOnNegative {
                ConversationNavigator.openConversation(
                    activity,
                    userId = toUid,
                    conversationType = RongPushClient.ConversationType.PRIVATE.value,
                    inputMode = InputMode.TextInput.mode,
                    from = "IntimacyLimited"
                )
            }.build()
    intimateRelationShipCommonDialog.show(activity.supportFragmentManager)
}


fun isSupportedImageUrl(url:String) :Boolean{
    // This is a plain, case-sensitive suffix check, so "a.PNG" or a URL ending in a query string
    // such as "a.png?x=1" returns false, and so does the empty string.
    return url.endsWith("svga")  || url.endsWith("webp") || url.endsWith("png")
}

@SuppressLint("SimpleDateFormat")
fun formatDate(time: Long, format: String): String {
    // Uses the device's default locale and time zone. An invalid pattern makes the constructor
    // throw IllegalArgumentException.
    val dateFormat = SimpleDateFormat(format)
    val date = Date(time)
    return dateFormat.format(date)
}

fun showIntimacyPrivilegeTips(activity: FragmentActivity,privilegeType:IntimacyPrivilegeType,toUid:Long){
    // Whatever threshold CoupleModule returns for this privilege type becomes the figure in the
    // dialog message.
    val privilegeLimit = CoupleModule.getPrivilegeLimit(privilegeType)
    showIntimacyLimitedDialog(
        activity = activity,
        intimacyLimit = privilegeLimit,
        toUid = toUid,
    )
}


/**
 * There are three outcomes: null hides the view, level 0 shows the bundled default badge, and any
 * other level shows the configured badge URL only if its suffix is supported.
 */
fun loadCoupleLevelBadge(level: Int?, imageView: NetworkImageView) {
    if (level == null) {
        imageView.setInvisible()
        return
    }

    if (level == 0) {
        imageView.isVisible = true
        imageView.setActualImageResource(R.drawable.couple_level_default_ic)
        return
    }

    // A missing ring config or badge field becomes "", which fails the suffix check and hides the
    // view.
    val imageLoadUrl = CoupleModule.getRingConfig(level)?.coupleLvBg.orEmpty()
    if (!isSupportedImageUrl(imageLoadUrl)) {
        imageView.setInvisible()
        return
    }
    imageView.isVisible = true
    imageView.setImageUrl(imageLoadUrl)
}


// Values above 999 get grouping separators.
fun Int.formatCount(): String {
    // For example, 1234 becomes "1,234" (the separator follows the default locale), while 999
    // stays "999". Negative values are never grouped, so -5000 stays "-5000".
    return if (this > 999) {
        String.format("%,d", this)
    } else {
        "$this"
    }
}
