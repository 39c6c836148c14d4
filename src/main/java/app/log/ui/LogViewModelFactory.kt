package app.log.ui

import androidx.lifecycle.S5ssSSS_2
import androidx.lifecycle.s55sSss5S5_2
import com.lanlatix.frame.log.viewmodel.LogViewModel
import com.lanlatix.weparty.App

class LogViewModelFactory : S5ssSSS_2.SSSsS_2() {
    /**
     * Only LogViewModel or one of its supertypes is accepted. Any other class throws
     * IllegalArgumentException.
     */
    override fun <T : s55sSss5S5_2> s5SS55s55(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return when {
            modelClass.isAssignableFrom(LogViewModel::class.java) -> {
                // The cast holds because T is LogViewModel or a supertype.
                LogViewModel(App.getInstance().logService()) as T
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
            }
        }
    }
}
