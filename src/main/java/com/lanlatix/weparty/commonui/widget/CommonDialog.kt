/*
 * Builds and shows a configurable confirmation dialog with an optional header icon, top background
 * and image, title, message, custom content view, confirm and cancel buttons, and a countdown on
 * the confirm button. Builder, newInstance or create split the configuration in two: plain values
 * go into the fragment's argument Bundle, while callbacks, the custom view and the cancel flags
 * are set directly on the instance. initViews reads the Bundle back in a fixed order, because the
 * theme step at its end depends on the header URI and title style read before it. onStart then
 * sizes and styles the window and applies the cancel settings.
 */
package com.lanlatix.weparty.commonui.widget

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.applyInsetsToDialog
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.widget.data.CommonThemeColor
import com.lanlatix.weparty.databinding.LayoutCommonDialogBinding
import app.commonui.resources.ResourceHelper
import com.facebook.common.util.UriUtil

/**
 * Only the Bundle-backed values are restored from arguments; callbacks, customMessageView,
 * mCancelable and mCanceledOnTouchOutside exist only on this instance and are set by create.
 */
@Suppress("unused")
open class CommonDialog : BaseDialogFragment(R.layout.layout_common_dialog) {

    /**
     * View-scoped binding that is also reached from PositiveCountDownTimer, so timer callbacks
     * must not run after the view is destroyed; onDestroyView cancels the timer for that reason.
     */
    private val binding by viewBinding(LayoutCommonDialogBinding::bind)
    /**
     * Receives the remaining milliseconds on each tick; when set, its result replaces the default
     * whole-seconds label on the confirm button.
     */
    internal var countDownTimerFormat: ((time: Long) -> String)? = null
    /**
     * Called by PositiveCountDownTimer.onFinish after the confirm button has been re-enabled and
     * its label restored.
     */
    internal var countDownFinishCallback: (() -> Unit)? = null

    var onNegative: (() -> Unit)? = null
    var onPositive: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    /**
     * Filled by initHeader; updateThemeColor chooses the half-height background variants only when
     * this is non-null, so initHeader must run first.
     */
    private var headerIconUri: Uri? = null

    /**
     * Set only by create and returned through the getCancelable override; onStart pushes it to the
     * Dialog on every start.
     */
    private var mCancelable: Boolean = false
    override fun getCancelable(): Boolean {
        return mCancelable
    }

    /**
     * Set by create and by setCanceledOnTouchOutside; onStart reapplies it to the Dialog on every
     * start.
     */
    private var mCanceledOnTouchOutside: Boolean = false
    override fun getCanceledOnTouchOutside(): Boolean {
        return mCanceledOnTouchOutside
    }

    /**
     * Handed to the Dialog only in onStart, so a listener assigned after the dialog has started
     * takes effect on the next start.
     */
    var onCancelListener: DialogInterface.OnCancelListener? = null

    /**
     * Width in pixels read from arguments; 0 or less makes onStart use 80% of the screen width,
     * e.g. 1080 px screen gives 864 px.
     */
    private var dialogWidth: Int = 0
    /**
     * Kept so initViews can cancel a previous timer before starting a new one, and so
     * onDestroyView can stop it.
     */
    private var positiveCountDownTimer: CountDownTimer? = null
    /**
     * A color resource id, not a color value; 0 means the title uses the theme text color from
     * updateThemeColor.
     */
    private var titleColor: Int = 0
    /**
     * Title size in pixels; 0 keeps the layout's own size.
     */
    private var titleSize: Float = 0f

    /**
     * 自定义消息提示输入view
     */
    var customMessageView: View? = null

    /**
     * dialog样式
     */
    var themeColor: Int = CommonThemeColor.WHITE.value
    /**
     * Read from arguments in initViews with a default of true; when false, the confirm and cancel
     * buttons run their callbacks without closing the dialog.
     */
    private var isDismissAfterClick: Boolean = true

    /**
     * Reapplies the window insets each time the dialog window regains focus; failures inside
     * applyInsetsToDialog are swallowed by runCatching.
     */
    private val windowFocusChangeListener = object : ViewTreeObserver.OnWindowFocusChangeListener {
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                runCatching {
                    applyInsetsToDialog(context, dialog, view)
                }
            }
        }
    }

    /**
     * Ticks once per second and keeps a reference to its dialog to update tvConfirm. The label
     * truncates, so 4999 ms remaining shows "4s".
     */
    @SuppressLint("SetTextI18n")
    private class PositiveCountDownTimer(
        millisInFuture: Long,
        private val dialog: CommonDialog,
        private val positiveText: CharSequence?
    ) : CountDownTimer(millisInFuture, 1000) {
        /**
         * Writes the default seconds label first and then overwrites it when countDownTimerFormat
         * is set, so the formatter always wins.
         */
        override fun onTick(millisUntilFinished: Long) {
            dialog.binding.tvConfirm.text = "${millisUntilFinished / 1000}s"
            dialog.countDownTimerFormat?.let {
                dialog.binding.tvConfirm.text = it(millisUntilFinished)
            }
        }

        /**
         * Re-enables the button even when it was already clickable during the countdown, and
         * restores positiveText, or the common confirm string when that text is null or empty,
         * before calling countDownFinishCallback.
         */
        override fun onFinish() {
            dialog.binding.tvConfirm.isEnabled = true
            dialog.binding.tvConfirm.text = if (positiveText.isNullOrEmpty()) {
                ResourceHelper.getString(R.string.commonui_confirm)
            } else {
                positiveText
            }
            dialog.countDownFinishCallback?.invoke()
        }
    }

    companion object {
        /**
         * Fixed tag used by show(manager) and by the Builder's log message.
         */
        private const val TAG = "CommonDialog"

        private const val KEY_TITLE = "title"
        private const val KEY_MESSAGE = "message"
        private const val KEY_MESSAGE_GRAVITY = "message_gravity"
        private const val KEY_POSITIVE_TEXT = "positive_text"
        private const val KEY_NEGATIVE_TEXT = "negative_text"
        private const val KEY_SHOW_DEFAULT_CONFIRM = "show_default_confirm"
        private const val KEY_SHOW_DEFAULT_CANCEL = "show_default_cancel"
        private const val KEY_IS_DISMISS_AFTER_CLICK = "is_dismiss_after_click"
        private const val KEY_THEME_COLOR = "theme_color"
        private const val KEY_TITLE_COLOR = "title_color"
        private const val KEY_TITLE_SIZE = "title_size"
        private const val KEY_TOP_BG_RES = "top_bg_res"
        private const val KEY_HEADER_ICON_URI = "header_icon_uri"
        private const val KEY_TOP_IMG_URI = "top_img_uri"
        private const val KEY_TOP_IMG_WIDTH = "top_img_width"
        private const val KEY_TOP_IMG_HEIGHT = "top_img_height"
        private const val KEY_DIALOG_WIDTH = "top_dialog_width"
        private const val KEY_SHOW_TOP_CLOSE_BTN = "key_show_top_close_btn"
        private const val KEY_POSITIVE_COUNTDOWN_MS = "positive_countdown_ms"
        private const val KEY_IS_CLICKABLE_WHEN_COUNTDOWN = "is_clickable_when_countdown"

        /**
         * Static entry point for Java callers; it forwards every argument to create unchanged and
         * in the same order.
         */
        @JvmStatic
        fun newInstance(
            headerIconUri: Uri?,
            title: CharSequence?,
            message: CharSequence?,
            messageGravity: Int,
            positiveText: CharSequence?,
            onPositive: (() -> Unit)?,
            showDefaultConfirm: Boolean,
            negativeText: CharSequence?,
            onNegative: (() -> Unit)?,
            showDefaultCancel: Boolean,
            cancelable: Boolean,
            onDismiss: (() -> Unit)?,
            canceledOnTouchOutside: Boolean,
            onCancelListener: DialogInterface.OnCancelListener?,
            dismissAfterClick: Boolean,
            themeColor: Int,
            titleColor: Int,
            titleSize: Float,
            customMessageView: View?,
            topBgRes: Int,
            topImgUri: Uri?,
            topImgWidth: Int,
            topImgHeight: Int,
            showTopCloseBtn: Boolean,
            positiveCountdownMs: Long,
            dialogWidth: Int,
            isClickableWhenCountdown: Boolean,
            countDownTimerFormat: ((time: Long) -> String)?,
            countDownFinishCallback: (() -> Unit)?
        ): CommonDialog = create(
            headerIconUri,
            title,
            message,
            messageGravity,
            positiveText,
            onPositive,
            showDefaultConfirm,
            negativeText,
            onNegative,
            showDefaultCancel,
            cancelable,
            onDismiss,
            canceledOnTouchOutside,
            onCancelListener,
            dismissAfterClick,
            themeColor,
            titleColor,
            titleSize,
            customMessageView,
            topBgRes,
            topImgUri,
            topImgWidth,
            topImgHeight,
            showTopCloseBtn,
            positiveCountdownMs,
            dialogWidth,
            isClickableWhenCountdown,
            countDownTimerFormat,
            countDownFinishCallback
        )

        /**
         * Puts serializable settings into the argument Bundle and assigns callbacks, cancel flags
         * and the custom view as instance fields. Anything set only on the instance is not
         * restored from the Bundle.
         */
        fun create(
            headerIconUri: Uri?,
            title: CharSequence?,
            message: CharSequence?,
            messageGravity: Int,
            positiveText: CharSequence?,
            onPositive: (() -> Unit)?,
            showDefaultConfirm: Boolean,
            negativeText: CharSequence?,
            onNegative: (() -> Unit)?,
            showDefaultCancel: Boolean,
            cancelable: Boolean,
            onDismiss: (() -> Unit)?,
            canceledOnTouchOutside: Boolean,
            onCancelListener: DialogInterface.OnCancelListener?,
            dismissAfterClick: Boolean,
            themeColor: Int,
            titleColor: Int,
            titleSize: Float,
            customMessageView: View?,
            topBgRes: Int,
            topImgUri: Uri?,
            topImgWidth: Int,
            topImgHeight: Int,
            showTopCloseBtn: Boolean,
            positiveCountdownMs: Long,
            dialogWidth: Int,
            isClickableWhenCountdown: Boolean,
            countDownTimerFormat: ((time: Long) -> String)?,
            countDownFinishCallback: (() -> Unit)?
        ): CommonDialog {
            val args = Bundle().apply {
                putCharSequence(KEY_TITLE, title)
                putCharSequence(KEY_MESSAGE, message)
                putInt(KEY_MESSAGE_GRAVITY, messageGravity)
                putCharSequence(KEY_POSITIVE_TEXT, positiveText)
                putCharSequence(KEY_NEGATIVE_TEXT, negativeText)
                putBoolean(KEY_SHOW_DEFAULT_CONFIRM, showDefaultConfirm)
                putBoolean(KEY_SHOW_DEFAULT_CANCEL, showDefaultCancel)
                putBoolean(KEY_IS_DISMISS_AFTER_CLICK, dismissAfterClick)
                putInt(KEY_THEME_COLOR, themeColor)
                // The header URI is stored as a Parcelable; a null value leaves the header image
                // hidden in initHeader.
                putParcelable(KEY_HEADER_ICON_URI, headerIconUri)
                putInt(KEY_TITLE_COLOR, titleColor)
                putFloat(KEY_TITLE_SIZE, titleSize)
                putInt(KEY_TOP_BG_RES, topBgRes)
                putParcelable(KEY_TOP_IMG_URI, topImgUri)
                putInt(KEY_TOP_IMG_WIDTH, topImgWidth)
                putInt(KEY_TOP_IMG_HEIGHT, topImgHeight)
                putInt(KEY_DIALOG_WIDTH, dialogWidth)
                putBoolean(KEY_SHOW_TOP_CLOSE_BTN, showTopCloseBtn)
                putLong(KEY_POSITIVE_COUNTDOWN_MS, positiveCountdownMs)
                putBoolean(KEY_IS_CLICKABLE_WHEN_COUNTDOWN, isClickableWhenCountdown)
            }
            // arguments is assigned last, inside apply, so the returned fragment already carries
            // both the Bundle and the instance-only settings.
            return CommonDialog().apply {
                this.countDownTimerFormat = countDownTimerFormat
                this.countDownFinishCallback = countDownFinishCallback
                this.onNegative = onNegative
                this.onPositive = onPositive
                this.onDismiss = onDismiss
                this.onCancelListener = onCancelListener
                mCancelable = cancelable
                mCanceledOnTouchOutside = canceledOnTouchOutside
                this.customMessageView = customMessageView
                arguments = args
            }
        }
    }

    /**
     * Always uses TAG; callers who need a different tag use show(manager, tag) or
     * Builder.show(manager, tag).
     */
    override fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    /**
     * initHeader runs first because it sets headerIconUri. initTitleMessageView sets titleColor
     * and titleSize. updateThemeColor, called last, reads all three.
     */
    override fun initViews() {
        initHeader()
        initTitleMessageView()
        dialogWidth = arguments?.getInt(KEY_DIALOG_WIDTH) ?: 0
        isDismissAfterClick = arguments?.getBoolean(KEY_IS_DISMISS_AFTER_CLICK, true) ?: true
        val positiveText = arguments?.getCharSequence(KEY_POSITIVE_TEXT)
        val showDefaultConfirm: Boolean? = arguments?.getBoolean(KEY_SHOW_DEFAULT_CONFIRM)
        // An empty confirm text with showDefaultConfirm false hides the button. An empty text with
        // true, or null when arguments is missing, keeps the layout's own label. A non-empty text
        // replaces that label.
        if (positiveText.isNullOrEmpty()) {
            if (showDefaultConfirm == false) {
                binding.tvConfirm.visibility = View.GONE
            }
        } else {
            binding.tvConfirm.text = positiveText
        }

        // The countdown starts only when the confirm button is still visible and the duration is
        // positive, e.g. 5000 ms with a visible button disables it (unless clickable during
        // countdown is set) and starts a 5-second timer.
        val countdownMs = arguments?.getLong(KEY_POSITIVE_COUNTDOWN_MS) ?: 0L
        val isClickableWhenCountdown = arguments?.getBoolean(KEY_IS_CLICKABLE_WHEN_COUNTDOWN, false) ?: false
        if (binding.tvConfirm.visibility == View.VISIBLE && countdownMs > 0) {
            binding.tvConfirm.isEnabled = isClickableWhenCountdown
            // Stops any timer from an earlier initViews call so that two timers never write to the
            // same button.
            positiveCountDownTimer?.cancel()
            // positiveText is passed along so onFinish can restore the custom label instead of the
            // default one.
            positiveCountDownTimer = PositiveCountDownTimer(countdownMs, this, positiveText).apply {
                start()
            }
        }

        val negativeText = arguments?.getCharSequence(KEY_NEGATIVE_TEXT)
        val showDefaultCancel: Boolean? = arguments?.getBoolean(KEY_SHOW_DEFAULT_CANCEL)
        // The cancel button is only ever made visible here: when a non-empty text is given or
        // showDefaultCancel is true. Otherwise it keeps whatever visibility the layout defines.
        if (negativeText.isNullOrEmpty()) {
            if (showDefaultCancel == true) {
                binding.cancelButton.visibility = View.VISIBLE
            }
        } else {
            binding.cancelButton.text = negativeText
            binding.cancelButton.visibility = View.VISIBLE
        }

        // Must run after the header and title steps, since it uses headerIconUri, titleColor and
        // titleSize set by them.
        updateThemeColor()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click listeners are attached after the superclass has finished its own view setup.
        initEvent()
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        // 设置宽度
        dialog?.window?.setLayout(
            if (dialogWidth > 0) dialogWidth else (ScreenUtils.getScreenWidth() * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A transparent window background lets the contentLayout drawable chosen in
        // updateThemeColor define the visible shape.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setDialogAttributes()
        // Cancel settings and the cancel listener are reapplied on every start from the stored
        // fields, so later changes made through the overrides persist.
        dialog?.setCancelable(mCancelable)
        dialog?.setCanceledOnTouchOutside(mCanceledOnTouchOutside)
        dialog?.setOnCancelListener(onCancelListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here keeps ticks from touching the binding after the view is gone.
        positiveCountDownTimer?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal path, including the buttons, the top close button and
        // cancellation, after the superclass has handled it.
        onDismiss?.invoke()
    }

    override fun isShowing(): Boolean {
        // Reports false when no Dialog exists yet or anymore.
        return dialog?.isShowing ?: false
    }

    /**
     * Stores the flag so onStart can reapply it, and also updates a Dialog that already exists.
     */
    override fun setCanceledOnTouchOutside(cancel: Boolean) {
        mCanceledOnTouchOutside = cancel
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    /**
     * Each button runs its callback before any dismissal, so callbacks run while the dialog is
     * still attached. dismissAllowingStateLoss also works after the host's state has been saved.
     */
    private fun initEvent() {
        binding.tvConfirm.setOnClickListener {
            onPositive?.invoke()
            if (isDismissAfterClick) {
                dismissAllowingStateLoss()
            }
        }
        binding.cancelButton.setOnClickListener {
            onNegative?.invoke()
            if (isDismissAfterClick) {
                dismissAllowingStateLoss()
            }
        }
    }

    private fun initHeader() {
        // Assigned to the field, not just a local, because updateThemeColor later uses it to
        // choose the background.
        headerIconUri = arguments?.getParcelable(KEY_HEADER_ICON_URI)
        val uri = headerIconUri
        if (uri != null) {
            binding.headerImage.visibility = View.VISIBLE
            binding.headerImage.setImageURI(uri, true)
        }

        val showTopCloseBtn = arguments?.getBoolean(KEY_SHOW_TOP_CLOSE_BTN) ?: false
        if (showTopCloseBtn) {
            binding.topCloseBtn.setVisible()
            // The close button only dismisses; it does not call onNegative, though onDismiss still
            // fires.
            binding.topCloseBtn.setOnClickListener {
                dismissAllowingStateLoss()
            }
        } else {
            binding.topCloseBtn.setGone()
        }
    }

    private fun initTitleMessageView() {
        // A resource id of 0 means no top background and hides the view.
        val topBgRes = arguments?.getInt(KEY_TOP_BG_RES) ?: 0
        if (topBgRes != 0) {
            binding.topBackground.visibility = View.VISIBLE
            binding.topBackground.setImageResource(topBgRes)
        } else {
            binding.topBackground.visibility = View.GONE
        }
        val topUri = arguments?.getParcelable<Uri>(KEY_TOP_IMG_URI)
        val width = arguments?.getInt(KEY_TOP_IMG_WIDTH) ?: 0
        val height = arguments?.getInt(KEY_TOP_IMG_HEIGHT) ?: 0
        if (topUri != null) {
            binding.topImage.visibility = View.VISIBLE
            // Width and height from the Builder are written straight into the image's layout
            // params as pixels before the URI is loaded.
            binding.topImage.layoutParams = binding.topImage.layoutParams.apply {
                this.width = width
                this.height = height
            }
            binding.topImage.setImageURI(topUri, true)
        } else {
            binding.topImage.visibility = View.GONE
        }

        val title = arguments?.getCharSequence(KEY_TITLE)
        val message = arguments?.getCharSequence(KEY_MESSAGE)
        val messageGravity = arguments?.getInt(KEY_MESSAGE_GRAVITY)
        titleColor = arguments?.getInt(KEY_TITLE_COLOR) ?: 0
        titleSize = arguments?.getFloat(KEY_TITLE_SIZE) ?: 0f

        // Without a title, the message is shown in tvTitle and tvMessage is hidden; e.g. title
        // null and message "Delete?" puts "Delete?" in tvTitle with the title color and size. With
        // both empty, tvTitle is hidden too.
        if (title.isNullOrEmpty()) {
            binding.tvMessage.visibility = View.GONE
            initMessageView(binding.tvTitle, message, messageGravity)
        } else {
            binding.tvTitle.text = title
            initMessageView(binding.tvMessage, message, messageGravity)
        }

        // Detaches the custom view from any previous parent before adding it, since the same View
        // instance can be reused across dialogs.
        customMessageView?.let {
            binding.flSubBlock.visibility = View.VISIBLE
            // The view is taken from any earlier parent first, since ViewGroup.addView throws if it
            // already has one.
            (it.parent as? ViewGroup)?.removeView(it)
            binding.flSubBlock.addView(it)
        }
    }

    /**
     * Hides the target view for null or empty messages. Otherwise it sets the text and gravity
     * (skipped when arguments is missing) and enables link clicks through LinkMovementMethod, with
     * a transparent highlight so tapped spans do not flash.
     */
    private fun initMessageView(view: TextView, message: CharSequence?, gravity: Int?) {
        if (message.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }
        view.text = message
        view.visibility = View.VISIBLE
        if (gravity != null) {
            view.gravity = gravity
        }
        view.typeface = Typeface.DEFAULT
        view.linksClickable = true
        view.highlightColor = Color.TRANSPARENT
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * True only while the fragment is added, not detached, and holds a Dialog.
     */
    private inline val isDialogAlive get() = isAdded && !isDetached && dialog != null

    /**
     * Open so subclasses can change window setup; called from onStart. The listener is removed
     * before being added so that repeated starts keep a single registration.
     */
    open fun setDialogAttributes() {
        runCatching {
            applyInsetsToDialog(context, dialog, view)
            view?.viewTreeObserver?.run {
                removeOnWindowFocusChangeListener(windowFocusChangeListener)
                addOnWindowFocusChangeListener(windowFocusChangeListener)
            }
        }
    }

    private fun updateThemeColor() {
        // The Elvis default only applies when arguments is null; a missing key yields 0 from
        // getInt, which is not GREEN and so takes the white branch.
        val themeColor = arguments?.getInt(KEY_THEME_COLOR) ?: CommonThemeColor.WHITE.value
        val mBackground: Drawable?
        var mTextColor = ResourceHelper.getColor(R.color.color_222222)
        // GREEN selects green backgrounds and white text. Every other value selects the plain
        // backgrounds and color_222222 text. The half-height variants are used when a header icon
        // is present.
        if (themeColor == CommonThemeColor.GREEN.value) {
            mBackground = if (headerIconUri == null) {
                ResourceHelper.getDrawable(R.drawable.commonui_dialog_green_bg)
            } else {
                ResourceHelper.getDrawable(R.drawable.commonui_dialog_half_green_bg)
            }
            mTextColor = ResourceHelper.getColor(R.color.white)
        } else {
            mBackground = if (headerIconUri == null) {
                ResourceHelper.getDrawable(R.drawable.commonui_dialog_bg)
            } else {
                ResourceHelper.getDrawable(R.drawable.commonui_dialog_half_bg)
            }
        }
        // Overwrites the public themeColor field with the value actually applied, so it matches
        // the Bundle after initViews.
        this.themeColor = themeColor
        binding.tvConfirm.setThemeColor(themeColor)
        binding.cancelButton.setThemeColor(themeColor)
        binding.contentLayout.background = mBackground
        // titleColor is resolved as a color resource id; a nonzero value that is not a valid
        // resource would fail here.
        if (titleColor != 0) {
            binding.tvTitle.setTextColor(ResourceHelper.getColor(titleColor))
        } else {
            binding.tvTitle.setTextColor(mTextColor)
        }
        if (titleSize != 0f) {
            // Applied in pixels, so a Builder value of 48f means 48 px regardless of density.
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }
        // The message always uses the theme text color; only the title can be recolored.
        binding.tvMessage.setTextColor(mTextColor)
    }

    class Builder {
        @JvmField var headerIconUri: Uri? = null
        @JvmField var title: CharSequence? = null
        @JvmField var message: CharSequence? = null
        /**
         * Messages are centered unless this field is changed.
         */
        @JvmField var messageGravity: Int = Gravity.CENTER
        @JvmField var positiveText: CharSequence? = null
        @JvmField var negativeText: CharSequence? = null
        /**
         * With no confirm text, the confirm button stays visible unless this is set to false.
         */
        @JvmField var showDefaultConfirm = true
        @JvmField var showDefaultCancel = false
        @JvmField var cancelable = false
        @JvmField var onPositive: (() -> Unit)? = null
        @JvmField var onNegative: (() -> Unit)? = null
        @JvmField var onDismiss: (() -> Unit)? = null
        @JvmField var canceledOnTouchOutside = false
        @JvmField var onCancelListener: DialogInterface.OnCancelListener? = null
        @JvmField var dismissAfterClick = true
        @JvmField var themeColor: Int = CommonThemeColor.WHITE.value
        @JvmField var titleColor: Int = 0
        @JvmField var titleSize: Float = 0f
        @JvmField var customMessageView: View? = null
        @JvmField var topBgRes: Int = 0
        @JvmField var topImageUri: Uri? = null
        @JvmField var topImageWidth = 0
        @JvmField var topImageHeight = 0
        @JvmField var dialogWidth = 0
        @JvmField var showTopCloseBtn = false
        @JvmField var positiveCountdownMs = 0L
        @JvmField var clickableWhenCountdown = false
        @JvmField var countDownTimerFormat: ((time: Long) -> String)? = null
        @JvmField var countDownFinishCallback: (() -> Unit)? = null

        /**
         * A null result from parsing leaves headerIconUri null, so the header stays hidden and the
         * full-height background is used.
         */
        fun setHeaderIconUrl(headerIconUrl: String): Builder = apply {
            headerIconUri = UriUtil.parseUriOrNull(headerIconUrl)
        }

        fun setTitle(title: CharSequence): Builder = apply {
            this.title = title
        }

        fun setMessage(message: CharSequence): Builder = apply {
            this.message = message
        }

        fun setPositiveText(positiveText: CharSequence): Builder = apply {
            this.positiveText = positiveText
        }

        fun setNegativeText(negativeText: CharSequence): Builder = apply {
            this.negativeText = negativeText
        }

        fun setOnPositive(onPositive: () -> Unit): Builder = apply {
            this.onPositive = onPositive
        }

        fun setOnNegative(onNegative: () -> Unit): Builder = apply {
            this.onNegative = onNegative
        }

        fun setCancelable(cancelable: Boolean): Builder = apply {
            this.cancelable = cancelable
        }

        fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): Builder = apply {
            this.canceledOnTouchOutside = canceledOnTouchOutside
        }

        fun setDismissAfterClick(dismissAfterClick: Boolean): Builder = apply {
            this.dismissAfterClick = dismissAfterClick
        }

        /**
         * 设置底部按钮皮肤
         */
        fun setThemeColor(themeColor: Int): Builder = apply {
            this.themeColor = themeColor
        }

        /**
         * 设置顶部背景
         */
        fun setTopBackground(res: Int): Builder = apply {
            this.topBgRes = res
        }

        /**
         * 设置顶部图片
         */
        fun setTopImgUrl(
            url: String,
            width: Int,
            height: Int
        ): Builder = apply {
            // Width and height are pixel sizes applied directly to the top image's layout params.
            topImageUri = UriUtil.parseUriOrNull(url)
            topImageWidth = width
            topImageHeight = height
        }

        /**
         * 设置顶部图片
         */
        fun setTopImgRes(
            res: Int,
            width: Int,
            height: Int
        ): Builder = apply {
            // Turns a resource id into a URI so both setters share the same loading path through
            // topImageUri.
            topImageUri = UriUtil.getUriForResourceId(res)
            topImageWidth = width
            topImageHeight = height
        }

        /**
         * 设置标题颜色
         */
        fun setTitleColor(@ColorRes res: Int): Builder = apply {
            // Expects a color resource id; updateThemeColor resolves it when it is nonzero.
            titleColor = res
        }

        /**
         * 设置标题尺寸
         */
        fun setTitleSize(size: Float): Builder = apply {
            // Value in pixels; 0 keeps the layout size.
            titleSize = size
        }

        /**
         * 设置自定义消息View
         */
        fun setCustomMessageView(view: View): Builder = apply {
            customMessageView = view
        }

        /**
         * 设置Dialog宽度
         */
        fun setDialogWidth(width: Int): Builder = apply {
            // Pixels; 0 or negative falls back to 80% of the screen width in onStart.
            dialogWidth = width
        }

        /**
         * 设置是否显示关闭按钮
         */
        fun setShowTopCloseBtn(showTopCloseBtn: Boolean): Builder = apply {
            this.showTopCloseBtn = showTopCloseBtn
        }

        /**
         * 设置Positive按钮倒计时时长
         */
        fun setPositiveCountdownMs(positiveCountdownMs: Long): Builder = apply {
            // 0 or negative disables the countdown.
            this.positiveCountdownMs = positiveCountdownMs
        }

        /**
         * 设置倒计时过程中Positive按钮是否可点击
         */
        fun setClickableWhenCountdown(clickableWhenCountdown: Boolean): Builder = apply {
            // When false, the confirm button stays disabled until the countdown finishes.
            this.clickableWhenCountdown = clickableWhenCountdown
        }

        /**
         * 设置是否显示默认取消按钮
         */
        fun setShowDefaultCancel(showDefaultCancel: Boolean): Builder = apply {
            this.showDefaultCancel = showDefaultCancel
        }

        /**
         * 设置倒计时时长显示格式
         */
        fun setCountDownFormat(countDownTimerFormat: (time: Long) -> String): Builder = apply {
            this.countDownTimerFormat = countDownTimerFormat
        }

        /**
         * 设置倒计时时长结束后回调
         */
        fun setCountDownFinishCallback(countDownFinishCallback: () -> Unit): Builder = apply {
            this.countDownFinishCallback = countDownFinishCallback
        }

        /**
         * 设置消失回调
         */
        fun setOnDismiss(onDismiss: () -> Unit): Builder = apply {
            this.onDismiss = onDismiss
        }

        /**
         * Each call produces a new dialog; the same customMessageView given to two dialogs is
         * moved into whichever one initializes last.
         */
        fun build(): CommonDialog {
            return CommonDialog.create(
                headerIconUri,
                title,
                message,
                messageGravity,
                positiveText,
                onPositive,
                showDefaultConfirm,
                negativeText,
                onNegative,
                showDefaultCancel,
                cancelable,
                onDismiss,
                canceledOnTouchOutside,
                onCancelListener,
                dismissAfterClick,
                themeColor,
                titleColor,
                titleSize,
                customMessageView,
                topBgRes,
                topImageUri,
                topImageWidth,
                topImageHeight,
                showTopCloseBtn,
                positiveCountdownMs,
                dialogWidth,
                clickableWhenCountdown,
                countDownTimerFormat,
                countDownFinishCallback,
            )
        }

        /**
         * Does nothing, with no log, when the manager is null.
         */
        fun show(manager: FragmentManager?, tag: String) {
            if (manager != null) {
                build().show(manager, tag)
            }
        }

        /**
         * Uses the dialog's fixed TAG and logs instead of throwing when the manager is null.
         */
        fun show(manager: FragmentManager?) {
            if (manager != null) {
                build().show(manager)
            } else {
                Log.i(TAG, "fragment manager is null, show dialog failed")
            }
        }
    }
}
