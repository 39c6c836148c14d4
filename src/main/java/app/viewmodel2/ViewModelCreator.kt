package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

internal class ViewModelCreator {

    companion object {
        fun <VM : ViewModel> create(
            factory: ViewModelProvider.Factory,
            modelClass: KClass<VM>,
            extras: CreationExtras,
        ): VM {
            // A factory built against an older lifecycle interface lacks the newer overloads and
            // throws AbstractMethodError. Each fallback drops to an older signature.
            return try {
                factory.create(modelClass, extras)
            } catch (e: AbstractMethodError) {
                try {
                    factory.create(modelClass.java, extras)
                } catch (e2: AbstractMethodError) {
                    @Suppress("DEPRECATION")
                    factory.create(modelClass.java)
                }
            }
        }
    }
}
