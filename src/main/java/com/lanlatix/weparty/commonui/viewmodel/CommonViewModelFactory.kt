/*
 * Builds the two view models this factory knows with their no-argument constructors, and throws
 * IllegalArgumentException naming any other requested class.
 */
package com.lanlatix.weparty.commonui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.recycler.RecyclerViewModel
import app.tabs.TabLayoutViewModel

class CommonViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also matches supertypes, so asking for ViewModel itself yields a
            // RecyclerViewModel.
            modelClass.isAssignableFrom(RecyclerViewModel::class.java) -> RecyclerViewModel() as T
            modelClass.isAssignableFrom(TabLayoutViewModel::class.java) -> TabLayoutViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
