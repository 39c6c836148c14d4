/*
 * Binds a UserInfoItemData to a user row and wires its clicks. onBindViewHolder fills the avatar,
 * name, certification, tags, optional distance and introduction, a say-hi control, an in-room
 * indicator and an online dot. The constructor's showDistance gates the distance text, and tabType
 * picks the message scene used both by the say-hi control and by navigateToProfile. Click handlers
 * look up the current activity only when tapped and route either to the room screen or to the
 * profile. The say-hi click writes Chat back onto the item, so the row keeps that state when it is
 * bound again.
 */
package com.lanlatix.weparty.module.userlist.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.commonui.resources.ResourceHelper
import app.toast2.ToastUtils
import com.lanlatix.frame.oss.ossService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.setThrottledClickListener
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.message.MessageContextScene
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.view.CountdownListener
import com.lanlatix.weparty.module.profile.view.SayHiState
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem
import com.lanlatix.weparty.module.profile.view.usertags.UserTagListView
import com.lanlatix.weparty.module.userlist.data.UserInfoItemData
import com.lanlatix.weparty.module.userlist.viewmodel.HomeUserTabType
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import app.ui.binding.UserInfoBinding

class UserInfoItemViewBinder(
    private val lifecycleOwner: LifecycleOwner,
    private val showDistance: Boolean,
    val tabType: HomeUserTabType
) : BaseMultiTypeAdapter<UserInfoItemData, BindingViewHolder<UserInfoBinding>>() {

    override fun onBindViewHolder(
        holder: BindingViewHolder<UserInfoBinding>,
        item: UserInfoItemData
    ) {
        holder.binding.run {
            newUserView.bindUserInfo(item.userInfo)
            holder.binding.otherInfoLayout.bindUserTags(item.userInfo)
            ivAvatar.setImageUrl(item.userInfo.url)
            tvUserName.setDisplayName(item.userInfo.uid, item.userInfo.name ?: "", userInfo = item.userInfo)
            userCertificationView.setCertificationStatus(item.userInfo.commonConfigInfo)
            // Rows are recycled, so the distance and dot views are hidden first and only then
            // shown if needed. Without this reset, a row could keep showing the distance of a user
            // it displayed earlier.
            tvDistance.setGone()
            // Distance shows only when the binder allows it and the text is non-null and
            // non-empty. For example, showDistance false hides it even when distanceText is set.
            val isDistanceVisible = showDistance && !item.userInfo.distanceText.isNullOrEmpty()
            if (isDistanceVisible) {
                tvDistance.setVisible()
                tvDistance.text = item.userInfo.distanceText
            }
            tvDistanceDot.setGone()
            val profile = item.userInfo.profile
            if (!profile.isNullOrEmpty()) {
                // The separator dot appears only when both the distance and the introduction are
                // visible. A lone field therefore never gets a dangling dot.
                if (isDistanceVisible) {
                    tvDistanceDot.setVisible()
                }
                tvIntroduction.setVisible()
                tvIntroduction.text = item.userInfo.profile
            } else {
                tvIntroduction.setGone()
            }
            // The when is exhaustive over HomeUserTabType. A new tab value needs a branch here and
            // in navigateToProfile, which uses the same mapping.
            val messageContextScene = when (tabType) {
                HomeUserTabType.Online -> MessageContextScene.HOME_ONLINE_USER_LIST
                HomeUserTabType.NewUsers -> MessageContextScene.HOME_NEW_USER_LIST
                HomeUserTabType.Nearby -> MessageContextScene.HOME_NEARBY_USER_LIST
                HomeUserTabType.Featured -> MessageContextScene.HOME_FEATURED_USER_LIST
            }
            // isOpen is true only on the Featured tab when the signed-in user's gender counts as
            // female. On any other tab it is false, whatever the gender.
            val isOpen = tabType == HomeUserTabType.Featured && Gender.isFemale(
                ProfileModule.instance.getCurrentUserInfo()?.gender
            )
            // The state is forced to Chat when isOpen is true or when this item already recorded a
            // say-hi click; otherwise null is passed. reportClickSayHi changes the item itself, so
            // a rebound row keeps Chat.
            sayHiView.setData(
                toUid = item.userInfo.uid,
                imAccess = item.userInfo.hasIMAccess(),
                listener = StrangerSayHiListener(),
                reportClickSayHi = {
                    item.sayHiState = SayHiState.Chat
                },
                messageContextScene = messageContextScene,
                state = if(isOpen || item.sayHiState == SayHiState.Chat) SayHiState.Chat else null,
                )
            svgaInRoom.run {
                // A nonzero roomId shows the in-room animation and also changes where an avatar
                // tap goes below. A roomId of 0 hides the animation.
                if (item.roomId != 0L) {
                    setVisible()
                    setUrl(ossService.getUrl("/big_img/home/home_user_in_room.tcmp4"))
                } else {
                    setGone()
                }
            }
            // Listeners are set again on every bind, so each lambda captures the item currently
            // bound rather than one from an earlier binding.
            root.setThrottledClickListener() {
                navigateToProfile(AppUtil.getCurrentActivity()!!, item.userInfo.uid, tabType)
            }
            // With a nonzero roomId, an avatar tap opens the room screen with an EnterRoomInfo
            // tagged HOME_TAB and this row's uid as the source user. Otherwise it opens the
            // profile, just like a tap on the row.
            avatarLayout.setThrottledClickListener {
                if (item.roomId != 0L) {
                    Router.createRequest(AppUtil.getCurrentActivity()!!, "/room")
                        .putParcelable("extra_enter_room_info", EnterRoomInfo(item.roomId, JoinRoomFrom.HOME_TAB.from))
                        .putLong("extra_enter_from_uid", item.userInfo.uid)
                        .navigate()
                } else {
                    navigateToProfile(AppUtil.getCurrentActivity()!!, item.userInfo.uid, tabType)
                }
            }
            ivOnline.setVisibleOrGone(item.online)
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<UserInfoBinding> {
        // attachToRoot is false because the RecyclerView attaches the view itself; parent is
        // passed only for layout params.
        val binding = UserInfoBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    /**
     * Opens the profile route with the uid and the tab's scene string. It uses the same
     * tab-to-scene mapping as the say-hi control, but passes .scene instead of the enum.
     */
    private fun navigateToProfile(context: Context, uid: Long, type: HomeUserTabType) {
        Router.createRequest(context, "/userProfile")
            .putLong("extra_uid", uid)
            .putString(
                "extra_message_context_scene",
                when (type) {
                    HomeUserTabType.Online -> MessageContextScene.HOME_ONLINE_USER_LIST.scene
                    HomeUserTabType.NewUsers -> MessageContextScene.HOME_NEW_USER_LIST.scene
                    HomeUserTabType.Nearby -> MessageContextScene.HOME_NEARBY_USER_LIST.scene
                    HomeUserTabType.Featured -> MessageContextScene.HOME_FEATURED_USER_LIST.scene
                }
            )
            .navigate()
    }

    /**
     * Ignores ticks and shows a stranger-settings failure toast when the countdown finishes. Each
     * bind creates a new instance.
     */
    class StrangerSayHiListener : CountdownListener {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            ToastUtils.showToast(ResourceHelper.getString(R.string.message_conversation_failed_due_to_stranger_settings))
        }
    }

    /**
     * Replaces the list's data with six tag items, all built from the same UserInfo, in this fixed
     * order.
     */
    private fun UserTagListView.bindUserTags(info: UserInfo) {
        data = (
            listOf(
                UserTagItem.CountryTag(info),
                UserTagItem.GenderTag(info),
                UserTagItem.SVipTag(info),
                UserTagItem.VipRechargeTag(info, true),
                UserTagItem.NobleTag(info),
                UserTagItem.ChatAchievementTag(info),
            )
        )
    }

}
