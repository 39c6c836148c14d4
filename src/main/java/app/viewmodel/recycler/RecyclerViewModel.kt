/*
 * Holds the latest child RecyclerView and a View as LiveData for observers. The fields are typed
 * read-only but backed by MutableLiveData, and the two update methods push new values through
 * send.
 */
package app.viewmodel.recycler

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel

class RecyclerViewModel : ScopedViewModel() {
    val recyclerLiveData: LiveData<RecyclerView> = MutableLiveData()

    val viewLiveData: LiveData<View> = MutableLiveData()

    fun updateChildRecyclerView(childRecyclerView: RecyclerView) {
        recyclerLiveData.send(childRecyclerView)
    }

    fun updateView(view: View) {
        viewLiveData.send(view)
    }
}
