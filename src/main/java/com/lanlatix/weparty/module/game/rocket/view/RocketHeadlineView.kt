/*
 * Shows one rocket-upgrade headline banner. bind takes a RocketUpgradeNotify and fills the round
 * label, title, avatar and description from it. It also chooses the animated background and wires
 * the go button so a tap opens that headline's room. The background comes from the notify's own
 * file when one is present; otherwise it is a default picked by rocket level. stop halts the
 * background animation and is separate from bind.
 */
package com.lanlatix.weparty.module.game.rocket.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.game.rocket.RocketLevel
import com.lanlatix.weparty.module.game.rocket.effect.HeadlineOpListener
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import app.rocket.RocketUpgradeNotify
import app.commonui.resources.ResourceHelper
import rocket.RocketUtils
import app.ui.binding.RocketHeadlineBinding

class RocketHeadlineView : ConstraintLayout {

    val binding: RocketHeadlineBinding =
        RocketHeadlineBinding.inflate(LayoutInflater.from(context), this, true)
    private var lastNotify: RocketUpgradeNotify? = null
    var headlineOpListener: HeadlineOpListener? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    private fun openRoomFromHeadline(headline: RocketUpgradeNotify, view: View) {
        headlineOpListener?.onHeadlineBtnClick()
        // The listener has already been told of the click at this point. If there is no top
        // activity, the method returns without navigating.
        val activity = AppUtil.getTopActivity() ?: return
        // The room page reads an EnterRoomInfo from the "extra_enter_room_info" extra. It carries
        // the headline's room id, the rocket-headline join source and the rocket level.
        Router.createRequest(activity, "/room")
            .putParcelable(
                "extra_enter_room_info",
                EnterRoomInfo(
                    headline.roomId, JoinRoomFrom.ROCKET_HEADLINE.from,
                    rocketLevel = headline.level
                )
            )
            .navigate()
    }

    fun updateBackground(level: Int, url: String?) {
        // A null or empty URL falls back to the default video for the level; level 3, for example,
        // plays RocketUtils.getHeadlineVideo(RocketLevel.fromLevel(3)). A non-empty URL is played
        // directly with setFile.
        if (url.isNullOrEmpty()) {
            binding.svgaBg.setUrl(RocketUtils.getHeadlineVideo(RocketLevel.fromLevel(level)))
        } else {
            binding.svgaBg.setFile(url)
        }
    }

    fun bind(headline: RocketUpgradeNotify) {
        lastNotify = headline
        // When the notify has no file, fileUrl is null and updateBackground uses the level's
        // default background.
        val fileUrl = headline.file?.use()
        updateBackground(headline.level, fileUrl)
        // 轮次
        val roundNum = headline.roundNum.toString()
        binding.layoutRocketRound.text = ResourceHelper.getString(R.string.headline_rocket_round_desc, roundNum)
        // The round text is still set when roundNum is 0 or below, but the label is then gone; a
        // roundNum of 2 shows it.
        binding.layoutRocketRound.setVisibleOrGone(headline.roundNum > 0)
        // 标题
        binding.titleText.text =
            ResourceHelper.getString(R.string.game_rocket_headline_title, headline.roomId)
        // 头像
        binding.avatarIv.setImageUrl(headline.picUrl)
        // 描述
        binding.descText.text =
            ResourceHelper.getString(R.string.game_rocket_headline_tip)
        // 点击进房
        binding.goButton.setOnClickListener { openRoomFromHeadline(headline, it) }
    }

    fun stop() {
        binding.svgaBg.stopPlayback()
    }

    companion object
}
