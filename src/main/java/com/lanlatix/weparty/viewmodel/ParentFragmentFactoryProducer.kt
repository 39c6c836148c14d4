/*
 * Supplies the application-wide AndroidViewModelFactory for a fragment's ViewModels.
 */
package com.lanlatix.weparty.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * 用于Fragment的FactoryProducer
 * @property fragment Fragment
 */
class ParentFragmentFactoryProducer(private val fragment: Fragment): ()-> ViewModelProvider.AndroidViewModelFactory {
    override fun invoke(): ViewModelProvider.AndroidViewModelFactory {
        // The application is read through the fragment's activity at call time, so invoking before
        // attach or after detach throws IllegalStateException.
        val application = fragment.activity?.application ?: throw IllegalStateException("ViewModel can be accessed only when Fragment is attached")
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
}
