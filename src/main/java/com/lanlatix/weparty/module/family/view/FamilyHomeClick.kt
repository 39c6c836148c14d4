package com.lanlatix.weparty.module.family.view

import android.view.View
import com.lanlatix.frame.router.Router

// Opens the family home page of the given family.
private class FamilyHomeClick(private val tagView: FamilyTagView, private val familyId: Long) : Function1<View, Unit> {
    /**
     * Each click starts a fresh navigation from the tag view's context, passing the id as a Long.
     */
    override fun invoke(view: View) {
        Router.createRequest(tagView.context, "/family/home_new")
            .putLong("family_id", familyId)
            .navigate()
    }
}
