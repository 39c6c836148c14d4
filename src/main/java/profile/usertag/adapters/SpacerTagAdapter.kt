/*
 * Supplies an empty line-break cell for LineBreakTag items in a list laid out by
 * FlexboxLayoutManager. All of its layout is fixed once, when the view is created, and binding
 * changes nothing.
 */
package profile.usertag.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.commonui.recycleview.adapter.multitype.BaseMultiTypeAdapter
import com.lanlatix.weparty.module.profile.view.usertags.UserTagItem
import com.google.android.flexbox.FlexboxLayoutManager

class SpacerTagAdapter : BaseMultiTypeAdapter<UserTagItem.LineBreakTag, SpacerTagAdapter.SpacerViewHolder>() {

    class SpacerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SpacerViewHolder {
        // Full-width, zero-height item that pushes the following tags onto a new flexbox line
        return SpacerViewHolder(View(parent.context).apply {
            layoutParams = FlexboxLayoutManager.LayoutParams(MATCH_PARENT, 0).also { params ->
                params.flexBasisPercent = 1f
                // With grow and shrink both 0, the flexbox keeps the spacer at exactly its 100%
                // basis and neither stretches nor squeezes it to share a line.
                params.flexGrow = 0f
                params.flexShrink = 0f
            }
        })
    }

    /**
     * Nothing of the item is read, and the params set at creation stay on the view through
     * recycling, so there is nothing to bind.
     */
    override fun onBindViewHolder(holder: SpacerViewHolder, item: UserTagItem.LineBreakTag) {
    }
}
