/*
 * Returns the ViewModel stored under a key. The factory creates a new one only when that entry is
 * missing or of another class.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass
import viewmodel.ViewModelKeys

class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras,
) {
    fun <T : ViewModel> getViewModel(modelClass: KClass<T>, key: String = ViewModelKeys.defaultKey(modelClass)): T {
        val viewModel = store.get(key)

        // When the factory supports it, a reused instance is passed to onRequery.
        if (modelClass.isInstance(viewModel)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        val mViewModel: T
        val mutableExtras = MutableCreationExtras(extras)
        // The key goes into a copy, so the shared extras stay unchanged. The new instance then
        // replaces any entry of the wrong type under that key.
        mutableExtras[ViewModelKeys.ViewModelKey] = key
        mViewModel = ViewModelCreator.create(factory, modelClass, mutableExtras)
        store.put(key, mViewModel)
        return mViewModel
    }
}
