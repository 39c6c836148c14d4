package com.lanlatix.weparty.module.userlist.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

interface UserListViewModelProvider {
    companion object {
        fun createViewModel(
            fragment: Fragment,
            tabType: HomeUserTabType
        ): UserListViewModel {
            // Scoped to the fragment's store, so the first call's tabType sticks; later calls with
            // another tab return that same instance.
            return ViewModelProvider(
                fragment.viewModelStore,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return when (modelClass) {
                            UserListViewModel::class.java -> UserListViewModel(tabType) as T
                            else -> modelClass.newInstance()!!
                        }
                    }
                }
            ).get(UserListViewModel::class.java)
        }
    }
}
