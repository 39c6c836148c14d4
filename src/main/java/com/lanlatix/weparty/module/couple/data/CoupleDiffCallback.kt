/*
 * A diff marker whose instances all count as one item with unchanged content, so list diffs never
 * report it as changed. Payloads come from the ListItemDiffs default.
 */
package com.lanlatix.weparty.module.couple.data

import app.diff.ListItemDiffs

class CoupleDiffCallback : CoupleEventMarker {

    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is CoupleDiffCallback
    }

    override fun areContentsTheSame(newItem: Any): Boolean {
        return true
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any = ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
}
