/*
 * Builds guide controllers through a fluent builder. fromActivity, fromFragment and fromDialog
 * each start a GuideBuilder that records its host in a GuideController.GuideParams. The chained
 * setters and addPage fill those params in call order. build() then creates a GuideController and
 * passes the params to it through configure.
 */
package guide

import android.app.Activity
import android.app.Dialog
import androidx.fragment.app.Fragment

object GuideManager {

    class GuideBuilder {
        /**
         * Each builder holds one params object, and every build() call passes this same object to
         * its new controller.
         */
        internal val controller: GuideController.GuideParams =
            GuideController.GuideParams()

        /**
         * Sets only the activity, so the dialog stays at whatever the params default to.
         */
        constructor(activity: Activity?) {
            controller.activity = activity
        }

        /**
         * Sets only the dialog, so the activity stays at whatever the params default to.
         */
        constructor(dialog: Dialog?) {
            controller.dialog = dialog
        }

        fun setAutoDismiss(autoDismiss: Boolean): GuideBuilder {
            controller.alwaysShow = autoDismiss
            return this
        }

        fun setOnDismiss(onDismiss: ((String) -> Unit)?): GuideBuilder {
            controller.dismissCallback = onDismiss
            return this
        }

        fun build(): GuideController {
            val guideController = GuideController()
            guideController.configure(controller)
            return guideController
        }

        fun addPage(guidePage: GuidePage): GuideBuilder {
            // Pages reach the params in the order addPage is called.
            controller.pages.add(guidePage)
            return this
        }
    }

    fun fromActivity(activity: Activity?): GuideBuilder {
        return GuideBuilder(activity)
    }

    fun fromFragment(fragment: Fragment?): GuideBuilder {
        // The activity is null when the fragment is null or not attached, and the builder takes
        // that null as its activity.
        return GuideBuilder(fragment?.activity)
    }

    fun fromDialog(dialog: Dialog?): GuideBuilder {
        return GuideBuilder(dialog)
    }
}
