/*
 * Binds a guide to one activity or dialog through weak references, builds its controller on each
 * new binding, and records the guide with GuideManager under its type so it can be activated,
 * refreshed or dismissed by type. Registering first unregisters any earlier binding, which resets
 * the controller and clears both references. activate does nothing while isAvailable is false, and
 * dismiss acts only while the controller is running on the page with the given label.
 */
package app.guide

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment
import guide.GuideController
import java.lang.ref.WeakReference

abstract class BaseGuide {
    var activityRef = WeakReference<Activity?>(null)
    var dialogRef = WeakReference<Dialog?>(null)
    var controller: GuideController? = null

    val activity: Activity?
        get() = activityRef.get()

    val dialog: Dialog?
        get() = dialogRef.get()

    abstract fun isAvailable(): Boolean
    abstract fun getGuideType(): String
    abstract fun createController(): GuideController?

    fun refresh() {
        controller?.redrawCurrentPage()
    }

    fun registerFragment(fragment: Fragment?) {
        registerActivity(fragment?.activity)
    }

    fun registerActivity(activity: Activity?) {
        // Registering the activity already held does nothing, and so does registering null while
        // nothing is held.
        if (activityRef.get() == activity) {
            "register return, already register with $activity".logd()
            return
        }
        unregister()
        activityRef = WeakReference(activity)
        controller = createController()
        // Registration comes after createController, so GuideManager can start a guide that was
        // requested before it registered.
        GuideManager.registerGuide(this@BaseGuide, this@BaseGuide.getGuideType())
    }

    fun registerDialog(dialog: Dialog?) {
        if (dialogRef.get() == dialog) {
            "register return, already register with $dialog".logd()
            return
        }
        unregister()
        dialogRef = WeakReference(dialog)
        controller = createController()
        GuideManager.registerGuide(this@BaseGuide, this@BaseGuide.getGuideType())
    }

    fun activate() {
        if (!isAvailable()) return
        controller?.start() // 触发新手引导显示
    }

    fun isActiveLabel(label: String): Boolean {
        return this.isShowing() && controller?.getCurrentPage()?.tagValue == label
    }

    fun unregister() {
        GuideManager.unregisterGuide(this@BaseGuide.getGuideType())
        controller?.reset()
        activityRef.clear()
        dialogRef.clear()
        controller = null
    }

    fun isShowing(): Boolean {
        return controller?.running ?: false
    }

    fun dismiss(label: String) {
        if (isActiveLabel(label)) controller?.dismissLayout()
    }

    companion object
}
