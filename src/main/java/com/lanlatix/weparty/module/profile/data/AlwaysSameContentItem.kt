/*
 * A DiffItem whose areContentsTheSame returns true for every item compared.
 */
package com.lanlatix.weparty.module.profile.data

class AlwaysSameContentItem : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return true
    }
}
