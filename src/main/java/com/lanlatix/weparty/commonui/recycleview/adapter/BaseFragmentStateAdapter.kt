package com.lanlatix.weparty.commonui.recycleview.adapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/*
 *  Description: Base FragmentStateAdapter that keeps its FragmentManager and provides a title for each page.
 */
abstract class BaseFragmentStateAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * The same FragmentManager handed to FragmentStateAdapter, so pages this adapter creates are
     * added to this manager.
     */
    val fragmentManager: FragmentManager = fm

    /*
   *  Returns the title of the page at the given position
   */
    abstract fun getPageTitle(position: Int): String
}
