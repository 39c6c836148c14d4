/*
 * Builds and shows a small tip dialog. The builder collects icon type, text, drawable and
 * duration, and create lays out a rounded dark panel with an optional spinner or image above
 * optional text. When the duration is positive, the dialog posts its own dismissal on the main
 * looper, and any dismiss removes that pending post.
 */
package tipdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Small centred tip: an icon or a spinner above a line of text. With a duration it dismisses itself
 * that long after it is shown.
 */
class TipDialog(context: Context, private val duration: Long) : Dialog(context) {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Checks isShowing, so a post that fires after the dialog is already gone does nothing.
     */
    private val autoDismiss = Runnable { if (isShowing) dismiss() }

    override fun show() {
        super.show()
        if (duration > 0) {
            // Removing the earlier post keeps a single timer when show runs again, so the delay
            // counts from the latest show.
            handler.removeCallbacks(autoDismiss)
            handler.postDelayed(autoDismiss, duration)
        }
    }

    override fun dismiss() {
        handler.removeCallbacks(autoDismiss)
        super.dismiss()
    }

    class TipDialogBuilder(private val context: Context) {
        private var iconType = ICON_TYPE_NOTHING
        private var tipWord: CharSequence? = null
        private var iconDrawable: Drawable? = null
        private var duration = 0L

        fun setIconType(type: Int) = apply { iconType = type }

        fun setTipWord(word: CharSequence?) = apply { tipWord = word }

        fun setIconDrawable(drawable: Drawable?) = apply { iconDrawable = drawable }

        fun setDuration(millis: Long) = apply { duration = millis }

        fun create(): TipDialog {
            val dialog = TipDialog(context, duration)
            val density = context.resources.displayMetrics.density
            // 20dp in pixels; at density 3 this gives 60px.
            val padding = (20 * density).toInt()
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                background = GradientDrawable().apply {
                    setColor(0xCC000000.toInt())
                    cornerRadius = 12 * density
                }
            }
            when {
                // Any other type adds no icon, and so does ICON_TYPE_CUSTOM with a null drawable.
                // Type 5 without a drawable therefore shows only the text.
                iconType == ICON_TYPE_LOADING -> content.addView(ProgressBar(context))
                iconType == ICON_TYPE_CUSTOM && iconDrawable != null ->
                    content.addView(ImageView(context).apply { setImageDrawable(iconDrawable) })
            }
            if (!tipWord.isNullOrEmpty()) {
                content.addView(TextView(context).apply {
                    text = tipWord
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
                })
            }
            dialog.setContentView(content)
            // A loading tip can't be cancelled by back or by an outside touch; it ends only by its
            // duration or a dismiss call.
            dialog.setCancelable(iconType != ICON_TYPE_LOADING)
            // Clears the window's own background so that only the rounded panel is visible.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }
    }

    companion object {
        const val ICON_TYPE_NOTHING = 0
        const val ICON_TYPE_LOADING = 1
        const val ICON_TYPE_CUSTOM = 5
    }
}
