/*
 * Declares the search feature's service contract: opening search against a ViewModelStoreOwner,
 * which may yield a SearchRepository or null, and showing a search fragment with an optional
 * keyword, uid list and callback.
 */
package com.lanlatix.weparty.module.search

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.DynamicService
import profile.search.SearchRepository

interface ISearchService : DynamicService<ISearchService> {

    /**
     *
     * @param owner Activity / Fragment
     */
    fun openSearch(owner: ViewModelStoreOwner): SearchRepository?

    /**
     * Show search fragment
     */
    fun showSearch(fm: FragmentManager, keyword: String?,uids: List<Long>?,callback: (() -> Unit)?)
}
