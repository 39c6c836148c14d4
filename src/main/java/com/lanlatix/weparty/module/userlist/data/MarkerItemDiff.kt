/*
 * A singleton marker item whose contents equal only itself when diffed.
 */
package com.lanlatix.weparty.module.userlist.data

import app.diff.DiffableItem

object MarkerItemDiff: DiffableItem {
    override fun areContentsTheSame(newItem: Any): Boolean = newItem is MarkerItemDiff
}
