package com.lanlatix.weparty.module.couple.data

import diff.ThemeDiffHelper

class CoupleDiffCallback : CoupleEventMarker {

    /**
     * Any two instances count as the same item with identical contents.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return newItem is CoupleDiffCallback
    }

    override fun areContentsTheSame(newItem: Any): Boolean {
        return true
    }

    override fun getChangePayload(oldItem: Any?, newItem: Any?): Any? = ThemeDiffHelper.getChangePayloadDefault(this, oldItem, newItem)
}
