/*
 * Defines what a user-list screen needs from its view model: rows, a signal when loading ends, its
 * tab, filter input and paging. A helper builds a UserListViewModel scoped to a fragment's view
 * model store. A custom factory is used because the view model takes the tab as a constructor
 * argument.
 */
package com.lanlatix.weparty.module.userlist.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.diff.DiffableItem
import com.lanlatix.weparty.module.userlist.data.UserFilterData

interface UserListViewModelProvider {
    /** The rows of the list, and a signal each time a load ends. */
    val listLiveData: LiveData<List<DiffableItem>>
    val refreshTrigger: LiveData<Unit>
    val tab: HomeUserTabType

    fun setFilterData(filterData: UserFilterData)

    /** Loads the first page when [refresh], else the next one. */
    fun loadData(refresh: Boolean)

    companion object {
        fun createViewModel(
            fragment: Fragment,
            tabType: HomeUserTabType
        ): UserListViewModel {
            // The provider returns the instance already in the fragment's store when one exists.
            // So tabType only takes effect on first creation, and a later call with another tab
            // gets the first view model back.
            return ViewModelProvider(
                fragment.viewModelStore,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return when (modelClass) {
                            // Any other class is built through its no-argument constructor.
                            UserListViewModel::class.java -> UserListViewModel(tabType) as T
                            else -> modelClass.newInstance()!!
                        }
                    }
                }
            ).get(UserListViewModel::class.java)
        }
    }
}
