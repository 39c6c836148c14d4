/*
 * Exposes search as a single object that implements ISearchService itself and forwards each call
 * to the instance returned by getService(). createService() builds an instance whose openSearch
 * returns null and whose showSearch does nothing, so callers of those methods must handle a null
 * repository.
 */
package com.lanlatix.weparty.module.search

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import profile.search.SearchRepository

object SearchModule : BaseDynamicModule<ISearchService>(ISearchService::class), ISearchService {

    override fun getFeatureName(): String {
        return "search"
    }

    override fun createService(): ISearchService {
        return object : ISearchService {
            override fun openSearch(owner: ViewModelStoreOwner): SearchRepository? {
                return null
            }

            override fun showSearch(fm: FragmentManager, keyword: String?,uids: List<Long>?, callback: (() -> Unit)?) {}

        }
    }

    override fun openSearch(owner: ViewModelStoreOwner): SearchRepository? {
        // The result is whatever the delegated service returns; with the createService() instance
        // it is always null.
        return getService().openSearch(owner)
    }

    override fun showSearch(fm: FragmentManager, keyword: String?,uids: List<Long>?, callback: (() -> Unit)?) {
        getService().showSearch(fm,keyword, uids,callback)
    }
}
