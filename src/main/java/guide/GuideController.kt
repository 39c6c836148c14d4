/*
 * Shows a sequence of guide pages one at a time as full-size overlays inside a parent view group.
 * configure copies a GuideParams into the controller's fields, taking the parent from the activity
 * or dialog content view and optionally narrowing it by id; it must run before start, since
 * guidePages is lateinit. start posts the first page, and each page's dismiss listener fires the
 * dismiss callback and advances the index, after nextDelay if it is positive, until passing the
 * last page clears running. Shown flags are read and written through GuideShownStore, so pages and
 * the whole guide are skipped on later runs unless alwaysShow is set.
 */
package guide

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.guide.core.view.GuideLayout
import app.im.log.Logger

class GuideController {

    private var nextDelay: Long = 0
    private lateinit var guidePages: MutableList<GuidePage>
    private var parentView: ViewGroup? = null
    private var anchorView: View? = null
    private var guideLayout: GuideLayout? = null
    private var pageIndex = 0
    private var pendingRunnable: Runnable? = null
    var running = false
        private set
    private var alwaysShow = false
    private var guideKey: String? = null
    private var onShowCallback: ((String) -> Unit)? = null
    var onDismissCallback: ((String) -> Unit)? = null
        private set

    class GuideParams {
        val pages = mutableListOf<GuidePage>()
        var activity: Activity? = null
        var dialog: Dialog? = null
        var parentViewId: Int? = null
        var anchorViewId: Int? = null
        var delayTime: Long = 0
        var alwaysShow: Boolean = false
        var showCallback: ((String) -> Unit)? = null
        var dismissCallback: ((String) -> Unit)? = null
        var guideKey: String? = null
    }

    /**
     * Resets the current page's highlights when its overlay is visible, then, only while running
     * and while the layout is still a child of the parent, removes it and calls showPage again,
     * which builds a fresh GuideLayout and marks the page shown again.
     */
    fun redrawCurrentPage() {
        val page = guidePages.getOrNull(pageIndex) ?: return
        if (page.isOverlayVisible())
            page.getHighLights().forEach { h -> h.reset() }
        if (!running) return
        // Only re-add the layout when there is a parent and the layout is still attached to it
        if (parentView != null && parentView!!.indexOfChild(guideLayout) != -1) {
            parentView?.removeView(guideLayout)
            showPage(page)
        }
    }

    fun getCurrentPage(): GuidePage? = guidePages.getOrNull(pageIndex)

    fun reset() {
        parentView?.removeCallbacks(pendingRunnable)
        running = false
        pageIndex = 0
    }

    fun dismissLayout() {
        guideLayout?.dismiss()
    }

    private fun showPage(page: GuidePage) {
        // A page whose highlights are not visible in the parent, or whose show condition returns
        // false, stops the whole sequence rather than skipping to the next page.
        if (!page.checkHighLightsVisible(parentView!!)) {
            running = false
            return
        }
        val showCond = page.getShowCondition()
        if (showCond != null && !showCond()) {
            running = false
            return
        }

        // When anchorView is null or not a direct child, indexOfChild yields -1 and the layout is
        // added last, on top of every sibling.
        guideLayout = GuideLayout(page, parentView!!.context).apply {
            clipChildren = page.isInterceptTouch()
        }
        // Insert below the anchor view so the anchor stays on top of the guide
        parentView?.addView(
            guideLayout,
            parentView?.indexOfChild(anchorView) ?: -1,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        guideLayout?.onGuideLayoutDismissListener = (object : GuideLayout.OnGuideLayoutDismissListener {
            override fun onDismiss(guideLayout: GuideLayout) {
                onDismissCallback?.invoke(page.tagValue)
                advanceToNext(nextDelay)
            }
        })
        onShowCallback?.invoke(page.tagValue)
        val autoDismiss = page.getAutoDismiss()
        if (autoDismiss?.isAuto == true && autoDismiss.delayTime > 0) {
            parentView?.postDelayed({ dismissLayout() }, autoDismiss.delayTime)
        }
        GuideShownStore.markShown(page.getTag())
        GuideShownStore.markShown(guideKey)
    }

    private fun showCurrentPage() {
        val page = guidePages.getOrNull(pageIndex) ?: return
        // A page already marked shown is skipped with no delay unless alwaysShow is set; this
        // recurses through advanceToNext until an unseen page or the end is reached.
        if (GuideShownStore.isShown(page.getTag()) && !alwaysShow) {
            advanceToNext(0)
            return
        }
        showPage(page)
    }

    private fun advanceToNext(delay: Long) {
        // With three pages, index 2 is the last, so advancing from it sets running to false
        // instead of incrementing.
        if (pageIndex < guidePages.size - 1) {
            pageIndex++
            if (delay > 0) {
                pendingRunnable = Runnable { showCurrentPage() }
                parentView?.postDelayed(pendingRunnable!!, delay)
            } else {
                showCurrentPage()
            }
        } else {
            running = false
        }
    }

    fun configure(guideParams: GuideParams) {
        guidePages = guideParams.pages
        guideParams.activity?.let {
            parentView = it.findViewById<View>(android.R.id.content) as? ViewGroup
        }
        guideParams.dialog?.let {
            parentView = it.findViewById<View>(android.R.id.content) as? ViewGroup
        }
        // parentViewId is searched inside the content view found above; when both a dialog and an
        // activity are given, the dialog's content view wins.
        guideParams.parentViewId?.let { parentView = parentView?.findViewById(it) }
        guideParams.anchorViewId?.let { anchorView = parentView?.findViewById(it) }
        nextDelay = guideParams.delayTime
        alwaysShow = guideParams.alwaysShow
        guideKey = guideParams.guideKey
        onShowCallback = guideParams.showCallback
        onDismissCallback = guideParams.dismissCallback
    }

    fun start() {
        if (running) return
        running = true
        if (parentView == null) {
            Logger.e("GuideController", "can't find parent view to add guide, check NewbieGuide.with() pass the right Activity")
            running = false
            return
        }
        if (guidePages.isEmpty()) {
            running = false
            return
        }
        if (GuideShownStore.isShown(guideKey) && !alwaysShow) {
            running = false
            return
        }
        parentView?.post {
            pageIndex = 0
            showCurrentPage()
        }
    }
}
