package family.ui

import android.view.View
import android.widget.TextView
import app.commonui.resources.ResourceHelper
import app.math.PercentRounder
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.ProfileModule

object GenderRatioBinder {
    /**
     * 绑定性别分布到TextView
     * @param textView 目标TextView
     * @param maleCount 男性数量
     * @param femaleCount 女性数量
     * @param highlight 是否根据当前用户性别高亮显示
     */
    fun bindGenderRatio(textView: TextView, maleCount: Int, femaleCount: Int, highlight: Boolean = true) {
        val total = maleCount + femaleCount
        
        // A zero or negative total, including an Int overflow of maleCount + femaleCount, hides the
        // view, so the division below never runs with a zero denominator.
        if (total <= 0) {
            textView.visibility = View.GONE
            return
        }
        
        // Null profile info counts as not female.
        val currentUserIsFemale = ProfileModule.getCurrentUserInfo()?.isFemale() == true
        
        when {
            currentUserIsFemale -> {
                // 当前用户是女性,显示男性占比
                val maleRate = PercentRounder.roundPercent(maleCount * 100f / total)
                textView.text = ResourceHelper.getString(R.string.family_square_item_male, maleRate)
                // Without highlight, the background and text color are left as they were, so a
                // reused view keeps its earlier styling.
                if (highlight) {
                    textView.background = ResourceHelper.getDrawable(R.drawable.family_list_gender_male_compare_bg)
                    textView.setTextColor(ResourceHelper.getColor(R.color.color_00A1FF))
                }
            }
            else -> {
                // 当前用户是男性或未知,显示女性占比
                val femaleRate = PercentRounder.roundPercent(femaleCount * 100f / total)
                textView.text = ResourceHelper.getString(R.string.family_square_item_female, femaleRate)
                if (highlight) {
                    textView.background = ResourceHelper.getDrawable(R.drawable.family_list_gender_female_compare_bg)
                    textView.setTextColor(ResourceHelper.getColor(R.color.color_FF3EC9))
                }
            }
        }
        
        // Set last because an earlier bind may have hidden this view.
        textView.visibility = View.VISIBLE
    }
}
