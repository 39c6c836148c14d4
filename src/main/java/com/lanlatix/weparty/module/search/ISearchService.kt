package com.lanlatix.weparty.module.search

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.S5s55SsSSS_2
import com.lanlatix.frame.aab.DynamicService
import profile.search.SearchRepository

/**
 * openSearch may return null and showSearch accepts null keyword, uids and callback, so
 * implementations must handle both.
 */
interface ISearchService : DynamicService<ISearchService> {

    /**
     *
     * @param owner Activity / Fragment
     */
    fun openSearch(owner: S5s55SsSSS_2): SearchRepository?

    /**
     * Show search fragment
     */
    fun showSearch(fm: FragmentManager, keyword: String?,uids: List<Long>?,callback: (() -> Unit)?)
}
