package com.lanlatix.weparty.commonui.dialogfragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * The base of the app's dialogs: inflates [getLayoutId], then runs initViews, observeViewModel
 * and loadData once the view exists; applies the cancel flags and [resetWindowAttributes] when the
 * dialog starts.
 */
open class BaseDialogFragment(@LayoutRes private val layoutId: Int = 0) : DialogFragment() {

    /** The fragment tag [show] uses. */
    open val fgTag: String
        get() = javaClass.simpleName

    @LayoutRes
    open fun getLayoutId(): Int = layoutId

    open fun getCancelable(): Boolean = true

    open fun getCanceledOnTouchOutside(): Boolean = true

    open fun setCanceledOnTouchOutside(cancel: Boolean) {
        dialog?.setCanceledOnTouchOutside(cancel)
    }

    open fun isShowing(): Boolean = dialog?.isShowing ?: false

    open fun show(manager: FragmentManager) {
        show(manager, fgTag)
    }

    open fun initViews() {}

    open fun observeViewModel() {}

    open fun loadData() {}

    open fun resetWindowAttributes(window: Window) {}

    /** The back key no longer closes the dialog. */
    fun blockBackEvent() {
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val id = getLayoutId()
        return if (id != 0) inflater.inflate(id, container, false) else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModel()
        loadData()
    }

    override fun onStart() {
        isCancelable = getCancelable()
        super.onStart()
        // Dialog.setCanceledOnTouchOutside(true) would also make a non-cancelable dialog cancelable.
        dialog?.setCanceledOnTouchOutside(getCancelable() && getCanceledOnTouchOutside())
        dialog?.window?.let { resetWindowAttributes(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke(this)
    }

    companion object {
        /** Told of every dismissal; the popup queue shows its next dialog then. */
        internal var dismissListener: ((BaseDialogFragment) -> Unit)? = null
    }
}
