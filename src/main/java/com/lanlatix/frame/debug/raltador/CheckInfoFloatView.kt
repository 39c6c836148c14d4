/*
 * A floating debug panel that shows details about the view currently picked by the page inspector.
 * After bindViews looks up its rows, it waits 200 ms and registers itself with the KitPageView
 * that the kit manager returns. From then on, updateCheckInfo receives the selected view and the
 * list of candidate views under the touch. It fills in the class, resource id, size, a multi-line
 * detail block, and the top activity with its visible fragments. The prev and next buttons ask
 * that same KitPageView to step through the candidates, and close removes the related kit views by
 * their class simple names.
 */
package com.lanlatix.frame.debug.raltador

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlatix.frame.debug.R
import com.lanlatix.frame.util.ScreenUtils
import com.blankj.utilcode.util.ActivityUtils
import app.debug.kit.ViewInspector

/**
 * 查看当前选中view信息的view
 */
class CheckInfoFloatView : KitView(), KitPageView.CheckInfoCallback, View.OnClickListener {

    /**
     * These stay null until bindViews runs, and every write goes through ?., so any update that
     * arrives before binding is silently ignored.
     */
    private var closeView: ImageView? = null
    private var nextLayout: RelativeLayout? = null
    private var prevLayout: RelativeLayout? = null
    private var nameText: TextView? = null
    private var idText: TextView? = null
    private var positionText: TextView? = null
    private var descText: TextView? = null
    private var activityText: TextView? = null
    private var fragmentText: TextView? = null

    /**
     * Nothing is prepared here; all view lookups and listeners are set up in bindViews.
     */
    override fun onCreate(context: Context?) {

    }

    override fun createView(context: Context?, parent: FrameLayout?): View? {
        // The layout is inflated with no parent, so the root's XML layout params are not applied;
        // the window size comes from configureLayout instead.
        return LayoutInflater.from(context).inflate(R.layout.view_float_check_info, null)
    }

    override fun bindViews(parent: FrameLayout?) {
        idText = findViewById(R.id.id)
        nameText = findViewById(R.id.name)
        positionText = findViewById(R.id.position)
        descText = findViewById(R.id.desc)

        activityText = findViewById(R.id.activity)
        fragmentText = findViewById(R.id.fragment)

        closeView = findViewById(R.id.close)
        closeView?.setOnClickListener(this)

        prevLayout = findViewById(R.id.rl_pre)
        prevLayout?.setOnClickListener(this)
        nextLayout = findViewById(R.id.rl_next)
        nextLayout?.setOnClickListener(this)

        // Registration is posted 200 ms later rather than done inline, so this panel only starts
        // receiving updateCheckInfo calls after that delay.
        postDelayed({
            attachCheckInfoView(this)
        }, 200)
    }

    override fun onClick(v: View?) {
        // Close removes the debug entry view, this panel and the page view, each keyed by its
        // class simple name.
        if (v == closeView) {
            kitViewManager().removeView(DebugKitView::class.java.simpleName)
            kitViewManager().removeView(CheckInfoFloatView::class.java.simpleName)
            kitViewManager().removeView(KitPageView::class.java.simpleName)
        }
        // Next and previous both fetch the KitPageView under the same key and only delegate the
        // stepping; nothing happens if there is no activity or the item is not a KitPageView.
        if (v == nextLayout) {
            val activity = activity
            if (activity != null) {
                val cls = KitPageView::class.java.simpleName
                val pageView = kitViewManager().createItem(activity, cls)
                if (pageView is KitPageView) {
                    pageView.showNextPage()
                }
            }
        }
        if (v == prevLayout) {
            val activity = activity
            if (activity != null) {
                val cls = KitPageView::class.java.simpleName
                val pageView = kitViewManager().createItem(activity, cls)
                if (pageView is KitPageView) {
                    pageView.showPrevPage()
                }
            }
        }
    }

    override fun updateCheckInfo(view: View?, checkViewList: List<View>) {
        // Navigation appears only when more than one candidate view is available; with zero or one
        // candidate both buttons are hidden.
        nextLayout?.visibility = if (checkViewList.size > 1) View.VISIBLE else View.GONE
        prevLayout?.visibility = if (checkViewList.size > 1) View.VISIBLE else View.GONE

        val res = resources
        // With no selected view only the four basic rows are cleared; the activity and fragment
        // rows and descText's visibility keep whatever they showed before.
        if (null == view || res == null) {
            nameText?.text = ""
            idText?.text = ""
            positionText?.text = ""
            descText?.text = ""
            return
        }
        nameText?.text = res.getString(R.string.float_kit_check_info_class, view.javaClass.simpleName)

        val newIdStr = res.getString(
                R.string.float_kit_check_info_id,
                ViewInspector.getViewResourceName(view)
        )
        idText?.text = newIdStr

        val newPositionStr = res.getString(R.string.float_kit_check_info_size, view.width, view.height)
        positionText?.text = newPositionStr

        // For example, a TextView with a ColorDrawable background and 8px padding on every side
        // yields four lines (background, padding, text color, text size); an empty result hides
        // the row.
        val headInfo = buildViewDetails(res, view)
        if (headInfo.isEmpty()) {
            descText?.visibility = View.GONE
        } else {
            descText?.text = headInfo
            descText?.visibility = View.VISIBLE
        }

        // The activity shown is the app's current top activity, which is not necessarily the
        // context that owns the inspected view.
        val act = ActivityUtils.getTopActivity()
        if (null != act) {
            val activityName = act.javaClass.simpleName
            activityText?.apply {
                setTextOrHide(this, res.getString(R.string.float_kit_check_info_activity, activityName))
            }
            val fragmentNames = collectFragmentInfo(act)
            // A null or empty fragment summary hides the fragment row through setTextOrHide.
            if (!fragmentNames.isNullOrEmpty()) {
                fragmentText?.apply {
                    setTextOrHide(this, res.getString(R.string.float_kit_check_info_fragment, fragmentNames))
                }
            } else {
                fragmentText?.apply {
                    setTextOrHide(this, "")
                }
            }
        } else {
            activityText?.apply {
                setTextOrHide(this, "")
            }
            fragmentText?.apply {
                setTextOrHide(this, "")
            }
        }
    }

    override fun configureLayout(params: KitLayoutParams) {
        // Without a context the params are left untouched.
        val context = context ?: return
        // The height is the real screen height minus 185dp; on a 2400px screen at density 3 that
        // is 2400 - 555 = 1845px.
        val h = ViewInspector.dpToPx(context, 185f)
        val screenRealHeight = ScreenUtils.getRealHeight(context)
        params.gravity = 8
        params.posX = 0
        params.height = screenRealHeight - h
        params.posY = topOffset
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * Fragments are read from supportFragmentManager for AppCompat activities. If that list is
     * empty, or the activity is not AppCompat, the platform fragment manager is used instead. Each
     * visible fragment is written as SimpleName#id, for example "A#5;B#7". The ";" is added based
     * on the fragment's index in the full list, not on which fragments are visible.
     */
    private fun collectFragmentInfo(activity: Activity?): String? {
        if (null == activity) {
            return null
        }
        if (activity is AppCompatActivity) {
            val fragmentInfo = StringBuilder()
            val fragmentManager = activity.supportFragmentManager
            val fragments = fragmentManager.fragments
            if (fragments.isNotEmpty()) {
                for (i in fragments.indices) {
                    val fragment = fragments[i]
                    if (fragment != null && fragment.isVisible) {
                        fragmentInfo.append(fragment.javaClass.simpleName + "#" + fragment.id)
                        if (i < fragments.size - 1) {
                            fragmentInfo.append(";")
                        }
                    }
                }
                return fragmentInfo.toString()
            } else {
                return getFragmentSummary(activity)
            }
        } else {
            return getFragmentSummary(activity)
        }
    }

    private fun getFragmentSummary(activity: Activity): String {
        val fragmentInfo = StringBuilder()
        // The platform FragmentManager only offers getFragments from API 26 on, so older devices
        // always get an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val fragmentManager = activity.fragmentManager
            val fragments = fragmentManager?.fragments ?: emptyList()
            if (fragments.isNotEmpty()) {
                for (i in fragments.indices) {
                    val fragment = fragments[i]
                    if (fragment != null && fragment.isVisible) {
                        fragmentInfo.append(fragment.javaClass.simpleName + "#" + fragment.id)
                        if (i < fragments.size - 1) {
                            fragmentInfo.append(";")
                        }
                    }
                }
            }
        }
        return fragmentInfo.toString()
    }

    private fun buildViewDetails(res: Resources, view: View): String {
        // 最后组成的val
        val spanBuilder = StringBuilder()
        // 背景颜色
        if (view.background is ColorDrawable) {
            // Only plain ColorDrawable backgrounds expose a single color; gradient, image or null
            // backgrounds add no line.
            val bgColor = (view.background as ColorDrawable).color
            spanBuilder.append(
                res.getString(R.string.float_kit_check_info_desc,
                    ViewInspector.toHexColor(bgColor)))
            spanBuilder.append("\n")
        }
        // padding
        if (view.paddingLeft != 0
            || view.paddingTop != 0
            || view.paddingRight != 0
            || view.paddingBottom != 0
        ) {
            spanBuilder.append(
                res.getString(R.string.float_kit_check_info_padding,
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    view.paddingBottom))
            spanBuilder.append("\n")
        }
        // margin
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            if (params.leftMargin != 0
                || params.topMargin != 0
                || params.rightMargin != 0
                || params.bottomMargin != 0
            ) {
                spanBuilder.append(
                    res.getString(
                        R.string.float_kit_check_info_margin,
                        params.leftMargin,
                        params.topMargin,
                        params.rightMargin,
                        params.bottomMargin))
                spanBuilder.append("\n")
            }
        }
        // 文字颜色
        if (view is TextView) {
            val textColor = view.currentTextColor
            spanBuilder.append(
                    res.getString(
                        R.string.float_kit_check_info_text_color,
                        ViewInspector.toHexColor(textColor)))
            spanBuilder.append("\n")
            // 文字大小
            val textSize = view.textSize
            spanBuilder.append(res.getString(R.string.float_kit_check_info_text_size, textSize.toInt()))
            spanBuilder.append("\n")
        }
        // 去掉最后的/n
        if (spanBuilder.isNotEmpty()) {
            spanBuilder.deleteCharAt(spanBuilder.length - 1)
        }
        return spanBuilder.toString()
    }

    private fun setTextOrHide(textView: TextView, text: String) {
        textView.text = text
        // An empty text collapses the row with GONE, so no blank line is left in the panel.
        textView.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        fun attachCheckInfoView(checkInfoView: CheckInfoFloatView) {
            // This is a no-op while the panel is not attached to an activity.
            val activity = checkInfoView.activity ?: return
            val cls = KitPageView::class.java.simpleName
            val view: KitView? = checkInfoView.kitViewManager().createItem(activity, cls)
            if (view is KitPageView) {
                view.bindCheckInfo(checkInfoView)
            }
        }
    }
}
