/*
 * Turns each non-null value posted to UserTaskManager's userDataPerfectionLiveData into a
 * CompleteProfileDialogTask queued on DialogTaskManager. The observer is registered in onCreate
 * against viewOrLifecycleOwner, so delivery follows that owner's lifecycle.
 */
package com.lanlatix.weparty.module.task

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.commonui.dialogchain.DialogTaskManager
import com.lanlatix.weparty.commonui.dialogchain.dialogtask.CompleteProfileDialogTask

class TaskRewardComponent(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {
    class TaskRewardObserver() : Observer<TaskItemReward?> {

        override fun onChanged(value: TaskItemReward?) {
            // Null values are ignored, so posting null never queues a dialog.
            if (value == null) return
            DialogTaskManager.addTask(CompleteProfileDialogTask(value))
        }
    }

    override fun onCreate() {
        super.onCreate()
        UserTaskManager.instance.userDataPerfectionLiveData.observe(viewOrLifecycleOwner, TaskRewardObserver())
    }
}
