package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

internal class ViewModelCreator {

    companion object {
        fun <VM : ViewModel> create(
            factory: ViewModelProvider.Factory,
            modelClass: KClass<VM>,
            extras: CreationExtras,
        ): VM {
            // A factory built against an older lifecycle interface lacks the extras overload and
            // throws AbstractMethodError; the fallback drops to the older signature.
            return try {
                factory.create(modelClass.java, extras)
            } catch (e: AbstractMethodError) {
                @Suppress("DEPRECATION")
                factory.create(modelClass.java)
            }
        }
    }
}
