/*
 * Exposes a count and a flag as observable LiveData values.
 */
package app.viewmodel

import androidx.lifecycle.LiveData

interface LiveDataSource {
    val countLiveData:LiveData<Int>

    val flagLiveData:LiveData<Boolean>
}
