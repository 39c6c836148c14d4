package app.viewmodel

import androidx.lifecycle.s55Ss555S5_2

interface LiveDataSource {
    /**
     * Both values are exposed read-only to observers.
     */
    val countLiveData:s55Ss555S5_2<Int>

    val flagLiveData:s55Ss555S5_2<Boolean>
}
