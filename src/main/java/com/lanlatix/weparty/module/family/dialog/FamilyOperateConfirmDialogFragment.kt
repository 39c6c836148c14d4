/*
 * A confirmation dialog for a family operation that shows a title and, when given, one user's
 * avatar, name and sex. newInstance packs the title and an optional UserInfo into the arguments.
 * onCreate reads the user back out, and initViews fills the views and wires the two buttons.
 * Callers attach the cancel and confirm callbacks with the chainable setters before the dialog is
 * shown, and both buttons dismiss the dialog after calling their callback.
 */
package com.lanlatix.weparty.module.family.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import app.ui.binding.CaptainInfoBinding
import com.lanlatix.weparty.module.profile.data.UserInfo

class FamilyOperateConfirmDialogFragment : BaseDialogFragment(R.layout.dialog_family_operate_confirm) {

    /**
     * The binding is created through the viewBinding delegate with CaptainInfoBinding::bind, so it
     * can only be read once the fragment's view exists.
     */
    private val binding: CaptainInfoBinding by viewBinding(CaptainInfoBinding::bind)

    /**
     * The callbacks live only in these fields, not in the arguments, so a fragment the system
     * recreates from its arguments comes back without them.
     */
    private var onCancelListener: (() -> Unit)? = null
    private var onConfirmListener: ((UserInfo) -> Unit)? = null

    /**
     * This is set from the arguments in onCreate and stays null when newInstance was given a null
     * user.
     */
    private var userInfo: UserInfo? = null

    override fun initViews() {
        super.initViews()
        // A missing title argument shows as empty text.
        binding.tvTitle.text = arguments?.getString(KEY_TITLE) ?: ""
        // Without a user the avatar, name and sex views keep their layout defaults.
        userInfo?.let {
            binding.ivAvatar.setImageUrl(it.url)
            binding.tvUserName.text = it.name
            binding.userSexView.setSex(it.gender, it.birthday)
        }
        binding.tvCancel.setOnClickListener {
            onCancelListener?.invoke()
            dismiss()
        }
        // Confirm always dismisses the dialog, but it calls the listener only when a user is
        // present, so a null user makes confirm behave like a silent close.
        binding.tvConfirm.setOnClickListener {
            userInfo?.let {
                onConfirmListener?.invoke(it)
            }
            dismiss()
        }
    }

    /**
     * onCreate runs before the view is built, so userInfo is already set when initViews reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.bindObject(this)
        arguments?.let {
            userInfo = it.getParcelable(KEY_USER_INFO)
        }
    }

    /**
     * The window wraps its content and sits centered, and it dims what is behind it to 0.6. The
     * transparent window background lets the layout's own background be the only visible shape.
     */
    override fun resetWindowAttributes(window: Window) {
        super.resetWindowAttributes(window)
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attrs = window.attributes
        attrs.gravity = Gravity.CENTER
        attrs.dimAmount = 0.6f
        window.attributes = attrs
    }

    /**
     * This returns the same instance so the calls can chain, as in newInstance(title,
     * user).setOnCancelListener { }.setOnConfirmListener { }.
     */
    fun setOnCancelListener(listener: () -> Unit): FamilyOperateConfirmDialogFragment {
        onCancelListener = listener
        return this
    }

    fun setOnConfirmListener(listener: (UserInfo) -> Unit): FamilyOperateConfirmDialogFragment {
        onConfirmListener = listener
        return this
    }

    companion object {
        private const val KEY_TITLE = "key_title"
        private const val KEY_USER_INFO = "key_user_info"

        fun newInstance(title: String, userInfo: UserInfo?): FamilyOperateConfirmDialogFragment {
            return FamilyOperateConfirmDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putParcelable(KEY_USER_INFO, userInfo)
                }
            }
        }
    }
}
