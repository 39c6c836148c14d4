/*
 * Builds LogViewModel instances for ViewModelProvider and passes in the log service from the App
 * singleton; any other requested class fails with IllegalArgumentException.
 */
package app.log.ui

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import com.lanlatix.frame.log.viewmodel.LogViewModel
import com.lanlatix.weparty.App

class LogViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return when {
            // isAssignableFrom also matches a request for a supertype of LogViewModel, such as
            // ViewModel itself.
            modelClass.isAssignableFrom(LogViewModel::class.java) -> {
                LogViewModel(App.instance.logService) as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
