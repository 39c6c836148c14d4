/*
 * Multi-type list adapter that shows a chat achievement tag inside a FrameLayout wrapper.
 * onCreateViewHolder builds the wrapper in code and gives the inner view a fixed id.
 * onBindViewHolder finds that view again by the id, passes it the user's achievement identity type
 * and applies the item's layout params to the wrapper.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.level.label.ChatAchievementView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem

class AchievementAdapter : BaseMultiTypeAdapter<UserTagItem.ChatAchievementTag, AchievementAdapter.AchievementViewHolder>() {

    class AchievementViewHolder(
        val view: FrameLayout
    ) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AchievementViewHolder {
        val layout = FrameLayout(parent.context)
        val achievementView = ChatAchievementView(parent.context)
        achievementView.id = R.id.id_user_tag_chat_achievement
        layout.addView(
            achievementView,
            FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
        return AchievementViewHolder(layout)
    }

    override fun onBindViewHolder(
        holder: AchievementViewHolder,
        item: UserTagItem.ChatAchievementTag
    ) {
        val layout = holder.view
        // requireViewById throws if the id is absent, which relies on onCreateViewHolder having
        // set it.
        val achievementView = layout.requireViewById<ChatAchievementView>(R.id.id_user_tag_chat_achievement)
        // Any null in the config chain passes null to bindAchievement.
        achievementView.bindAchievement(item.userInfo.commonConfigInfo?.chatAchievement?.identityType)
        layout.layoutParams = item.layoutParams
    }
}
