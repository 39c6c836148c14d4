/*
 * Shows a user's country as one item type of a multi-type RecyclerView list. onCreateViewHolder
 * wraps a UserCountryView, marked with a fixed id, in a FrameLayout; onBindViewHolder finds that
 * child by the same id, passes it the item's userInfo and sizes the container from the item.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.profile.view.UserCountryView
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem.CountryTag

class CountryTagAdapter : BaseMultiTypeAdapter<CountryTag, CountryTagAdapter.CountryViewHolder>() {

    class CountryViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CountryViewHolder {
        val container = FrameLayout(parent.context)
        val countryView = UserCountryView(parent.context).apply { id = R.id.id_user_tag_country }
        /**
         * MATCH_PARENT makes the country view fill the container, so its size follows the layout
         * params set on bind.
         */
        container.addView(countryView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return CountryViewHolder(container)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, item: CountryTag) {
        val containerView = holder.container
        // requireViewById throws instead of returning null, so this id must match the one set in
        // onCreateViewHolder.
        val countryView = containerView.requireViewById<UserCountryView>(R.id.id_user_tag_country)
        countryView.setUserInfo(item.userInfo)
        containerView.layoutParams = item.layoutParams
    }
}
