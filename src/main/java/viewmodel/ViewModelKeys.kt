package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * The store keys of ViewModels, the same that lifecycle's ViewModelProvider uses.
 */
object ViewModelKeys {
    /** Extras key under which a factory finds the store key of the ViewModel it creates. */
    @JvmField
    val ViewModelKey: CreationExtras.Key<String> = ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY

    /** The key ViewModelProvider.get(Class) stores a ViewModel of this class under. */
    fun defaultKey(modelClass: KClass<out ViewModel>): String {
        val canonicalName = requireNotNull(modelClass.java.canonicalName) {
            "Local and anonymous classes can not be ViewModels"
        }
        return "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
    }
}
