package gameentry

import com.lanlatix.frame.mvvm.livedata.NoSendCacheMutableLiveData

/**
 * Posted each time the game new-user reward dialog sets up its observers (it is on screen).
 */
val newUserRewardDialogEvent = NoSendCacheMutableLiveData<Unit>()
