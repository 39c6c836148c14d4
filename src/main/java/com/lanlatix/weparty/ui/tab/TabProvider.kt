package com.lanlatix.weparty.ui.tab

// Default implementations describe a provider without any tabs.
interface TabProvider {
    fun tabAt(index: Int): Tab? = null

    val tabs: List<Tab>
        get() = ArrayList()

    fun setTabs(tabs: List<Tab>) {
    }

    /**
     * The default returns 0, not -1, even though there are no tabs.
     */
    fun indexOf(tab: Tab): Int = 0

    fun size(): Int = 0
}
