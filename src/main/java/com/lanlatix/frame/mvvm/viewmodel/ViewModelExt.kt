/*
 * Builds lazily resolved ViewModels for a ViewComponent. viewModels scopes them to the fragment,
 * or else the activity, while activityViewModels uses the activity's store. Both go through
 * createViewModelLazy.
 */
package com.lanlatix.frame.mvvm.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.mvvm.view.ViewComponent
import kotlin.reflect.KClass

@MainThread
inline fun <reified VM : ViewModel> ViewComponent.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = FragmentOrActivityOwnerProvider(this),
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(VM::class, OwnerStoreProvider(ownerProducer), factoryProducer)

@Suppress("kotlin:S6280")
@MainThread
inline fun <reified VM : ViewModel> ViewComponent.activityViewModels(
    noinline storeProducer: (() -> ViewModelStore) = ActivityViewModelStoreProvider(this),
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> = createViewModelLazy(VM::class, storeProducer, factoryProducer)

/**
 * Nothing is resolved here; ViewModelLazy calls the store and factory producers on first access to
 * value and keeps that instance afterward.
 */
@MainThread
fun <VM : ViewModel> ViewComponent.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)? = null
): Lazy<VM> {
    // Without a factory, fall back to the application's AndroidViewModelFactory
    val factoryPromise: () -> ViewModelProvider.Factory = factoryProducer ?: {
        // Checked at first access, so a detached component fails with IllegalStateException then
        // rather than at declaration.
        val application = activity?.application
            ?: throw IllegalStateException("ViewModel can be accessed only when Fragment is attached")
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise)
}
