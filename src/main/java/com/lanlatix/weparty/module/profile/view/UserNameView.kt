/*
 * Shows a user's display name and paints it with a horizontal gradient when that user's level or
 * privilege qualifies, otherwise in the caller's own text colour. setDisplayName stores the uid
 * and name and sets the text. It then takes the gradient flags from a given UserInfo, or fetches
 * the info once the view is attached, and applyGradient turns those flags into a shader or a plain
 * colour. The view listens to ProfileModule only while attached, and detaching resets it.
 * Note-name notifications for uids in notifyUidList run the caller's callback or rebuild the name.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import app.commonui.resources.ResourceHelper
import app.profile.NotifyListener

import com.lanlatix.frame.base.isSuccess
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.text.DraweeTextView
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.util.VipPrivilegeChecker

class UserNameView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : DraweeTextView(context, attrs), NotifyListener {

    /**
     * Both palettes are resolved once, when the companion is first used, and are shared by every
     * instance.
     */
    companion object GradientHelper {
        private val vipGradientColors = intArrayOf(
            ResourceHelper.getColor(R.color.color_FFE16303),
            ResourceHelper.getColor(R.color.color_FFFFD042),
            ResourceHelper.getColor(R.color.color_FFF16800),
            ResourceHelper.getColor(R.color.color_FFFFCF3F),
        )

        private val svipGradientColors = intArrayOf(
            ResourceHelper.getColor(R.color.color_FF0004),
            ResourceHelper.getColor(R.color.color_FF0004),
            ResourceHelper.getColor(R.color.color_FF3D3D),
            ResourceHelper.getColor(R.color.color_FFC800),
        )

        /**
         * 应用渐变效果到TextPaint
         * @param name 文本内容
         * @param textPaint 文本画笔
         * @param colors 渐变颜色数组
         * @param positions 渐变位置数组
         */
        fun applyGradient(
            name: CharSequence,
            textPaint: TextPaint,
            colors: IntArray,
            positions: FloatArray = floatArrayOf(0f, 0.216f, 0.511f, 1f)
        ) {
            // The gradient runs from x=0 to the measured text width, so a 200px name puts the
            // default stops at 0, 43.2, 102.2 and 200px. CLAMP keeps the last colour past that
            // width. positions must have as many entries as colors, or LinearGradient throws.
            val textWidth = textPaint.measureText(name.toString())
            val gradient = LinearGradient(
                0f, 0f, textWidth, 0f,
                colors, positions,
                Shader.TileMode.CLAMP
            )

            // The shader replaces the paint's solid colour when the text is drawn. The paint is
            // mutated in place.
            textPaint.apply {
                isAntiAlias = true
                isDither = true
                isFilterBitmap = true
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                style = Paint.Style.FILL
                shader = gradient
            }
        }

        /**
         * These return the stored arrays themselves, so a caller that writes to them changes the
         * palette for every view.
         */
        fun getVipColors(): IntArray = vipGradientColors
        fun getSvipColors(): IntArray = svipGradientColors
    }

    /**
     * These two flags are set from user info or setLevel, and applyGradient reads them to choose
     * the styling.
     */
    private var hasVipPrivilege = false
    private var hasLevelGradient = false
    private var originalName = ""
    private var showIcon: Boolean = false
    private val notifyUidList = mutableListOf<Long>()
    // The uid last passed to setDisplayName; a fetch started for an earlier uid no longer styles the name.
    private var boundUid = 0L

    // 保存原始文本颜色
    private var originalTextColors: ColorStateList? = textColors
    private var onNoteNameChanged: (() -> Unit)? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        ProfileModule.addProfileListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        ProfileModule.removeProfileListener(this)
        // The shader, flags and callback are cleared here, so a reattached view needs
        // setDisplayName again to regain its styling.
        reset()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The shader is rebuilt so its width matches the current text after a layout change.
        applyGradient()
    }

    /**
     * 应用渐变效果到当前TextView
     */
    private fun applyGradient() {
        // The level flag is checked first, so when both flags are true the first palette wins.
        // With neither flag set, the shader is removed and the saved caller colour is restored.
        if (hasLevelGradient) {
            applyGradient(
                name = text,
                textPaint = paint,
                colors = vipGradientColors
            )
            postInvalidate() // 重新绘制
        } else if (hasVipPrivilege) {
            applyGradient(
                name = text,
                textPaint = paint,
                colors = svipGradientColors
            )
            postInvalidate()
        } else {
            // 清除渐变，恢复原始颜色
            paint.shader = null
            setTextColor(originalTextColors)
        }
    }

    fun setDisplayName(uid: Long, originalName: String, showIcon: Boolean = false) {
        setDisplayName(uid, originalName, showIcon, null)
    }

    /**
     * boundUid is set first, so a fetch still pending for an earlier uid drops its result. The uid
     * list is reduced to this uid alone, which means setOnUserNoteNameChangeCallback must be
     * called after this method to widen it.
     */
    fun setDisplayName(uid: Long, originalName: String, showIcon: Boolean = false, userInfo: UserInfo?) {
        boundUid = uid
        notifyUidList.clear()
        notifyUidList.add(uid)
        this.originalName = originalName
        this.showIcon = showIcon
        text = UserNameTextView.getDisplayName(uid, originalName, showIcon)
        // Supplied info styles the name at once, and no fetch is made.
        if (userInfo != null) {
            hasLevelGradient = LevelModule.hasLevelPrivilege(userInfo.getSVipLevel())
            hasVipPrivilege = VipPrivilegeChecker.isColorfulNameEligible(userInfo)
            applyGradient()
            return
        }
        if (isAttachedToWindow) {
            // If either owner is missing, the method returns quietly and leaves the flags as they
            // were.
            val viewModelStoreOwner = findViewTreeViewModelStoreOwner() ?: return
            val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
            ProfileModule.observeDecorationState(viewModelStoreOwner)?.run {
               getUsersInfoByUid(setOf(uid), true, setOf(UserConfigType.USER_ATTR_SVIP))?.observe(lifecycleOwner) {
                   // A failed result, or one for a uid the view is no longer bound to, is ignored.
                   if (it.isSuccess() && boundUid == uid) {
                       // A result with no entry for this uid leaves the styling unchanged.
                       val info = it.data[uid] ?: return@observe
                       // 设置用户等级相关样式
                       hasLevelGradient = LevelModule.hasLevelPrivilege(info.getSVipLevel())
                       hasVipPrivilege = VipPrivilegeChecker.isColorfulNameEligible(info)
                       // 刷新显示
                       applyGradient()
                   }
               }
            }
        } else {
            // Fetching waits until attach, because the view-tree owners are only found then. The
            // listener removes itself so it runs once. Several calls made before attach each add a
            // listener, but the boundUid check lets only the latest one style the name.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    val viewModelStoreOwner = this@UserNameView.findViewTreeViewModelStoreOwner() ?: return
                    val lifecycleOwner = this@UserNameView.findViewTreeLifecycleOwner() ?: return
                    ProfileModule.observeDecorationState(viewModelStoreOwner)?.run {
                        getUsersInfoByUid(setOf(uid), true, setOf(UserConfigType.USER_ATTR_SVIP))?.observe(lifecycleOwner) {
                            if (it.isSuccess() && boundUid == uid) {
                                val info = it.data[uid] ?: return@observe
                                // 设置用户等级相关样式
                                hasLevelGradient = LevelModule.hasLevelPrivilege(info.getSVipLevel())
                                hasVipPrivilege = VipPrivilegeChecker.isColorfulNameEligible(info)
                                // 刷新显示
                                applyGradient()
                            }
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    /**
     * 重写setTextColor方法，保存原始颜色
     */
    override fun setTextColor(colors: ColorStateList?) {
        super.setTextColor(colors)
        // 更新原始文本颜色
        originalTextColors = textColors
    }

    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // 更新原始文本颜色
        originalTextColors = textColors
    }

    /**
     * This replaces the set of uids whose notifications are acted on and installs the callback. A
     * later setDisplayName narrows the set back to one uid but keeps the callback.
     */
    fun setOnUserNoteNameChangeCallback(notifyUidList: List<Long>, onChangeCallback: () -> Unit) {
        this.notifyUidList.clear()
        this.notifyUidList.addAll(notifyUidList)
        onNoteNameChanged = onChangeCallback
    }

    fun reset() {
        // 清除渐变蒙版
        paint.shader = null
        // 恢复原始文本颜色
        setTextColor(originalTextColors)
        notifyUidList.clear()
        originalName = ""
        showIcon = false
        onNoteNameChanged = null
        
        // 重置所有状态属性
        hasLevelGradient = false
        hasVipPrivilege = false
    }

    /**
     * Only the level flag changes here, and the privilege flag keeps its last value.
     */
    fun setLevel(level: Int) {
        val levelEnabled = LevelModule.hasLevelPrivilege(level)
        hasLevelGradient = levelEnabled
        applyGradient()
    }

    override fun onUsersNotified(notifyMap: Map<Long, String>) {
        // onMessageReceived checks membership again, so it can also be called directly.
        notifyMap.filter { it.key in notifyUidList }.forEach { onMessageReceived(it.key, it.value) }
    }

    override fun onMessageReceived(uid: Long, noteName: String) {
        if (uid !in notifyUidList) return
        // The view is updated on the UI thread.
        runOnUiThread {
            // invoke returns Unit, which is not null, so the fallback runs only when no callback
            // is set. The fallback rebuilds the text from the stored name and fetches the styling
            // again.
            onNoteNameChanged?.invoke() ?: run {
                setDisplayName(uid, originalName, showIcon)
            }
        }
    }
}
