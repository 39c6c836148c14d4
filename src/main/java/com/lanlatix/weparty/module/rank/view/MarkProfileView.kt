/*
 * Renders a horizontal row of rank marks from a list of MarkItem values. setMarks clears the row
 * and routes each item by type. Types 3 to 11 become SVGA views: their file is downloaded on a
 * background pool and the view is inserted on the UI dispatcher. Other types are inflated from a
 * layout chosen by rank and added at once. Sizes, spacing and gravity are read once from XML in
 * init, and every pending download is a child of one SupervisorJob that each setMarks call cancels
 * first.
 */
package com.lanlatix.weparty.module.rank.view

import rankutil.MarkUtils
import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.commonui.resources.getDrawable
import app.commonui.resources.getString
import app.rank.MarkItem
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.manager.downloadManager
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.commonui.text.WenextTextView
import com.lanlatix.weparty.module.rank.resource.Top
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLoadListener
import svga.SvgaVideoSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class MarkProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Pixel sizes read from XML. When no attributes are supplied, or in edit mode, they stay 0, so
     * dynamic marks get 0x0 params and calcScaledSize returns null.
     */
    private var markHeight: Int = 0
    private var markWidth: Int = 0
    private var markSpacing: Int = 0
    private var gravity = Gravity.CENTER

    // Parent of the dynamic mark downloads started by the current setMarks call.
    private val markJobs = SupervisorJob()

    init {
        orientation = HORIZONTAL
        initAttributes(context, attrs)
        setGravity(gravity)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) {
            return
        }

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.MarkProfileView)
            markSpacing = typedArray.getDimensionPixelSize(R.styleable.MarkProfileView_mark_spacing, 0)
            markHeight = typedArray.getDimensionPixelSize(R.styleable.MarkProfileView_mark_height, scaleIntPx(25))
            markWidth = typedArray.getDimensionPixelSize(R.styleable.MarkProfileView_mark_width, scaleIntPx(106))
            gravity = typedArray.getInt(R.styleable.MarkProfileView_android_gravity, Gravity.CENTER)
            typedArray.recycle()
        }
    }

    /**
     * Returns the width of a box of height srcSize that keeps the targetWidth:targetHeight ratio.
     * For example, srcSize 75 with a 300x100 source gives 75/100*300 = 225. A zero height returns
     * null instead of dividing by zero.
     */
    private fun calcScaledSize(srcSize: Int, targetWidth: Int, targetHeight: Int): Int? {
        return if (targetHeight == 0) {
            null
        } else {
            (srcSize.toFloat() / targetHeight.toFloat() * targetWidth.toFloat()).toInt()
        }
    }

    // Mark types shown as SVGA animations instead of a static layout
    private fun isDynamicMarkType(type: Int): Boolean {
        return when (type) {
            3, 4, 5, 6, 7, 8, 9, 10, 11 -> true

            else -> false
        }
    }

    private fun createSvgaView(): WenextSvgaView {
        return WenextSvgaView(this.context, null, 0)
    }

    fun setMarks(marks: List<MarkItem>?, withScale: Boolean = false) {
        // Cancelling only the children drops downloads from the previous call, so they cannot
        // insert stale views, while markJobs stays usable for the new launches.
        markJobs.cancelChildren()
        removeAllViews()

        if (marks.isNullOrEmpty()) {
            return
        }

        marks.forEachIndexed { index, markItem ->
            if (isDynamicMarkType(markItem.type)) {
                setDynamicMarkView(markItem, index, withScale)
            } else {
                addStaticMarkView(markItem, withScale, index)
            }
        }
    }

    private fun setDynamicMarkView(markItem: MarkItem, layoutIndex: Int, withScale: Boolean) {
        // Runs on the UI dispatcher under markJobs so that setMarks can cancel it; the URL lookup
        // and the download switch to the thread pool. A null URL gives a null result, which fails
        // the Success check, so no view is added.
        CoroutineScope(Dispatcher.uiDispatcher + markJobs).launch {
            val targetView = createSvgaView()

            val downLoadRlt = withContext(Dispatcher.wenextThreadPool) {
                val url = MarkUtils.getDynamicUrl(markItem.type)
                url?.let { downloadManager.downloadResource(it, TaskPriority.HIGH) }
            }

            if (downLoadRlt is Result2.Success) {
                val dataPath = downLoadRlt.data.use()

                if (dataPath.isNullOrEmpty()) {
                    return@launch
                }

                val dataFile = File(dataPath)
                targetView.setFile(
                    dataFile,
                    {
                        // Builds the dynamic entity, filling the SVGA text slot keyed "text" with
                        // a default TextPaint when MarkUtils has text for this type.
                        SVGADynamicEntity().apply {
                            MarkUtils.getDynamicText(markItem.type)?.let {
                                setDynamicText(it, TextPaint(), "text")
                            }
                        }
                    },
                    object : SvgaLoadListener {
                        override fun onSuccess(key: String?, size: SvgaVideoSize?) {
                            // Skips resizing once the view has been detached, for example after
                            // setMarks removed all views.
                            if (!isAttachedToWindow) {
                                return
                            }

                            size?.let {
                                val scaleWidth =
                                    calcScaledSize(markHeight, it.width.toInt(), it.height.toInt())
                                        ?: return

                                // Keep the SVGA aspect ratio at the configured mark height
                                val layoutParams =
                                    targetView.layoutParams as LayoutParams
                                layoutParams.height = markHeight
                                layoutParams.width = scaleWidth
                                targetView.layoutParams = layoutParams
                            }
                        }
                    })

                // Starts at the configured mark box; onSuccess may later replace the width with
                // one derived from the animation's aspect ratio.
                val params = LayoutParams(markWidth, markHeight)
                // Marks that finish loading out of order can ask for an index beyond the existing
                // children, such as index 3 with only 1 child, so the index is clamped to append
                // at the end.
                this@MarkProfileView.addView(
                    targetView,
                    if (layoutIndex > childCount) childCount else layoutIndex,
                    params
                )

                // Each mark after the first gets half the configured spacing as its start margin,
                // while static marks get the full spacing.
                if (layoutIndex > 0) {
                    val layoutParams = targetView.layoutParams as LayoutParams
                    layoutParams.marginStart = markSpacing / 2
                    targetView.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Inflates without a parent, so no params come from XML; WRAP_CONTENT LinearLayout params are
     * attached here so that addStaticMarkView can cast and edit them. Returns null when the root
     * is not a ConstraintLayout.
     */
    private fun inflateMarkLayout(@LayoutRes layoutRes: Int): ConstraintLayout? {
        val view = LayoutInflater.from(context).inflate(layoutRes, null, false)
        val layout = view as? ConstraintLayout
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layout?.layoutParams = layoutParams
        return layout
    }

    private fun addStaticMarkView(markItem: MarkItem, withScale: Boolean, layoutIndex: Int) {
        // The rank value picks the Top bucket, which selects both the layout resource and the rank
        // label text.
        val top = Top.fromValue(markItem.rank)
        val layoutRes = MarkUtils.getLayoutRes(top)
        val targetLayout = inflateMarkLayout(layoutRes)

        val textView: WenextTextView? = targetLayout?.findViewById(R.id.gtv_mark)
        textView?.run {
            val text = "${MarkUtils.getTimeTypeRes(markItem.timeType).getString()} ${
                MarkUtils.getRankRes(top).getString()
            } "
            this.text = text
        }

        if (withScale) {
            textView?.textSize = 7.5f
        }

        targetLayout?.background =
            MarkUtils.getBackgroundRes(markItem.type, top, withScale).getDrawable()
        // Uses the same clamp as dynamic marks, since dynamic views that are still loading may not
        // yet fill the lower indices.
        this.addView(targetLayout, if (layoutIndex > childCount) childCount else layoutIndex)
        if (layoutIndex > 0 && targetLayout != null) {
            val params = targetLayout.layoutParams as LayoutParams
            params.marginStart = markSpacing
            targetLayout.layoutParams = params
        }
    }
}
