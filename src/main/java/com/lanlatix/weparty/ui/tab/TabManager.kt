/*
 * Holds a tab list that setTabs replaces as a whole, with lookups that return null outside 0 until
 * size.
 */
package com.lanlatix.weparty.ui.tab

class TabManager: TabProvider {
    override val tabs: MutableList<Tab> = mutableListOf()

    override fun tabAt(index: Int): Tab? {
        return if (index >= 0 && index < tabs.size) tabs[index] else null
    }

    override fun setTabs(tabs: List<Tab>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
    }

    /**
     * Data-class equality compares both type and fragmentBuilder, and this returns -1 when absent.
     */
    override fun indexOf(tab: Tab): Int {
        return tabs.indexOf(tab)
    }

    override fun size(): Int {
        return tabs.size
    }
}
