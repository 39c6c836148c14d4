/*
 * Shows a user's name in one of two children of a FrameLayout: a UserNameView for ordinary users,
 * or an inflated DynamicTextBinding layout whose text sits over two SVGA animations for SVIP level
 * 6 and above. setDisplayName always fills the UserNameView, then picks the visible child either
 * from a supplied UserInfo or, without one, from an SVIP lookup observed once the view is
 * attached. Level-tier callbacks from LevelModule, registered only while attached, switch the
 * children too. Most TextView-like setters store a field or forward to the UserNameView only; the
 * SVIP text view receives only text and text size. The SVGA asset names last loaded are kept so
 * repeated binds at the same tier skip reloading.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.MovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.lanlatix.frame.base.isSuccess
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.scaleIntDp
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.opensource.svgaplayer.WenextSvgaView
import app.ui.binding.DynamicTextBinding
import app.level.LevelChangeListener

class UserNameTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LevelChangeListener {

    companion object {
        /** 有备注名时返回备注名（可附带原名），否则返回原名 */
        fun getDisplayName(uid: Long?, originalName: String, showOriginalName: Boolean = false): String {
            // A null or 0 uid skips the note lookup and returns originalName; a null or empty note
            // name falls through to it as well.
            if (uid != null && uid != 0L) {
                val noteName = ProfileModule.getUserNoteName(uid)
                if (!noteName.isNullOrEmpty()) {
                    // Example: note "Bob", original "Robert" and showOriginalName true give
                    // "Bob(Robert)"; with false, just "Bob".
                    return if (showOriginalName) "$noteName($originalName)" else noteName
                }
            }
            return originalName
        }

        /**
         * Both palette getters delegate to UserNameView's VIP and SVIP colors respectively.
         */
        fun getPrimaryGradientColors(): IntArray {
            return UserNameView.getVipColors()
        }

        fun getSecondaryGradientColors(): IntArray {
            return UserNameView.getSvipColors()
        }

        /**
         * The default positions give four gradient stops; the painting itself is done by
         * UserNameView.applyGradient.
         */
        fun applyGradient(
            name: CharSequence,
            textPaint: TextPaint,
            colors: IntArray,
            positions: FloatArray = floatArrayOf(0.0f, 0.216f, 0.511f, 1.0f)
        ) {
            UserNameView.applyGradient(name, textPaint, colors, positions)
        }
    }

    /**
     * SVIP layout with tvContent drawn over the svgaBg and svgaContent animations; it starts GONE
     * and is shown only by bindUserInfo or onLevelTierChange for level 6 or above.
     */
    private val binding: DynamicTextBinding
    private val nameView: UserNameView

    /**
     * These style fields mirror TextView settings; setSingleLine, setMaxLines, setEllipsize,
     * setIncludeFontPadding, setTextSize(Float) and mColor only write them, and they reach
     * nameView only through applyNameStyle, which runs once from readAttributes.
     */
    private var textColor: Int
    private var textSize: Float
    private var singleLine: Boolean
    private var maxLines: Int
    private var includeFontPadding: Boolean
    private var ellipsize: TextUtils.TruncateAt?

    private var currentBgSvga: String? = null
    /**
     * Asset names last loaded into svgaBg and svgaContent; applySvipAssets reloads a view only
     * when its name changes, and clearSvgas(true) nulls both so the next apply reloads.
     */
    private var currentContentSvga: String? = null

    /**
     * Uid of the latest setDisplayName call; each call without UserInfo registers another
     * observer, and all of them compare against this to drop results for a uid the view no longer
     * shows.
     */
    private var boundUid: Long = 0L

    init {
        // Inflated with attachToRoot false and added explicitly with wrap-content params, then
        // hidden until an SVIP level is bound.
        binding = DynamicTextBinding.inflate(LayoutInflater.from(context), this, false)
        val root = binding.root
        addView(root, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        root.visibility = View.GONE

        // 普通名字视图
        nameView = UserNameView(context, attrs)
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // Defaults for the fields readAttributes fills; in edit mode readAttributes returns early
        // and these remain.
        textSize = 0f
        includeFontPadding = false
        ellipsize = null
        // 读取属性并应用
        readAttributes(context, attrs)
        // 读取属性后恢复默认的颜色、行数与单行设置
        textColor = Color.WHITE
        maxLines = 1
        singleLine = true
    }

    /* ===================== API 兼容与增强 ===================== */

    fun setDisplayName(uid: Long, originalName: String, isShowUidBesideName: Boolean = false) {
        setDisplayName(uid, originalName, isShowUidBesideName, null)
    }

    fun setDisplayName(uid: Long, originalName: String, isShowUidBesideName: Boolean = false, userInfo: UserInfo?) {
        // nameView is updated on every call, even when the SVIP view ends up shown instead.
        boundUid = uid
        nameView.setDisplayName(uid, originalName, isShowUidBesideName, userInfo)
        // 若传入 userInfo，则默认走 SVIP 视图控制
        userInfo?.let { info ->
            bindUserInfo(info, originalName)
            // A supplied UserInfo decides the view directly, and no lookup is started.
            return
        }

        // 若无 userInfo，依然可通过局部观察进行 SVIP 升级监听
        if (isAttachedToWindow) {
            val owner = findViewTreeViewModelStoreOwner() ?: return
            val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
            val decorationRepo = ProfileModule.observeDecorationState(owner) ?: return
            decorationRepo.getUsersInfoByUid(
                uids = setOf(uid),
                needRefresh = true,
                configTypes = setOf(UserConfigType.USER_ATTR_SVIP)
            )?.observe(lifecycleOwner) { result ->
                if (result.isSuccess() && boundUid == uid) {
                    result.data[uid]?.let { updated ->
                        bindUserInfo(updated, originalName)
                    }
                }
            }
        } else {
            // Deferred to the first attach; the listener removes itself so the lookup runs once
            // per call.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    val owner = findViewTreeViewModelStoreOwner() ?: return
                    val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
                    val decorationRepo = ProfileModule.observeDecorationState(owner) ?: return
                    decorationRepo.getUsersInfoByUid(
                        uids = setOf(uid),
                        needRefresh = true,
                        configTypes = setOf(UserConfigType.USER_ATTR_SVIP)
                    )?.observe(lifecycleOwner) { result ->
                        if (result.isSuccess() && boundUid == uid) {
                            result.data[uid]?.let { updated ->
                                bindUserInfo(updated, originalName)
                            }
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) = Unit
            })
        }
    }

    fun setOnUserNoteNameChangeCallback(
        notifyUidList: List<Long>,
        onChangeCallback: () -> Unit
    ) {
        nameView.setOnUserNoteNameChangeCallback(notifyUidList, onChangeCallback)
    }

    /* ===================== TextView API 兼容 ===================== */

    /**
     * 设置文字颜色
     *
     * @param color
     */
    fun setTextColor(color: Int) {
        // Only nameView gets the color; tvContent keeps its own.
        textColor = color
        nameView.setTextColor(color)
    }

    /**
     * 获取文字大小
     */
    fun getTextSize(): Float {
        return textSize
    }

    /**
     * 设置文字大小
     *
     * @param size
     */
    fun setTextSize(size: Float) {
        // Stored only; getTextSize returns it, but no child view changes.
        textSize = size
    }

    fun setTextSize(unit: Int, size: Float) {
        // nameView takes the unit as given, while the field and tvContent get a pixel value.
        // Example: COMPLEX_UNIT_DIP with size 14 at a density of 3 gives 42f.
        nameView.setTextSize(unit, size)
        when (unit) {
            TypedValue.COMPLEX_UNIT_SP -> {
                // textSize is always kept in pixels to match the COMPLEX_UNIT_PX call in
                // applyNameStyle. Any other unit is converted to pixels as well.
                val sp = ScreenUtils.spToPx(size)
                textSize = sp.toFloat()
                binding.tvContent.setTextSize(textSize)
            }
            else -> {
                textSize = TypedValue.applyDimension(unit, size, resources.displayMetrics)
                binding.tvContent.setTextSize(textSize)
            }
        }
    }

    /**
     * 是否单行
     *
     * @param isSingleLine
     */
    fun setSingleLine(isSingleLine: Boolean) {
        // Like the next three setters, this only records the field value.
        singleLine = isSingleLine
    }

    /**
     * 设置最大行数
     *
     * @param maxLines
     */
    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
    }

    fun getMaxLines(): Int {
        return maxLines
    }

    /**
     * 设置文字显示位置
     *
     * @param gravity
     */
    fun setGravity(gravity: Int) {
        nameView.gravity = gravity
    }

    fun getGravity(): Int {
        return 0
    }

    /**
     * 文字省略规则
     *
     * @param ellipsize
     */
    fun setEllipsize(ellipsize: TextUtils.TruncateAt?) {
        this.ellipsize = ellipsize
    }

    fun getEllipsize(): TextUtils.TruncateAt? {
        return ellipsize
    }

    /**
     * 文字字符串
     */
    var text: CharSequence?
        get() {
            // Reads from whichever child is visible: the SVIP tvContent or nameView.
            return if (binding.root.visibility == View.VISIBLE) {
                binding.tvContent.text
            } else {
                nameView.text
            }
        }
        set(text) {
            // nameView always keeps the text, which onLevelTierChange copies into tvContent when
            // the level reaches 6; tvContent is set only while shown, and as a plain String, so
            // spans do not carry over.
            nameView.text = text
            if (binding.root.visibility == View.VISIBLE) {
                binding.tvContent.text = text.toString()
            }
        }

    /**
     * TextView movementMethod
     */
    var movementMethod: MovementMethod
        get() {
            // Applies to nameView only; the SVIP text view is unaffected.
            return nameView.movementMethod
        }
        set(value) {
            nameView.movementMethod = value
        }

    fun getIncludeFontPadding(): Boolean {
        return includeFontPadding
    }

    fun setIncludeFontPadding(includeFontPadding: Boolean) {
        this.includeFontPadding = includeFontPadding
    }

    fun setAutoSizeText(minTextSizeValue: Int, maxTextSizeValue: Int, granularityValue: Int, unitValue: Int) {
        // Uniform auto-size is configured on nameView only, with unitValue as the TypedValue unit
        // for the three sizes.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            nameView,
            minTextSizeValue,
            maxTextSizeValue,
            granularityValue,
            unitValue
        )
    }

    fun setCompoundDrawablesRelative(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
        TextViewCompat.setCompoundDrawablesRelative(nameView, start, top, end, bottom)
    }

    var minHeight: Int
        get() = nameView.minHeight
        set(value) {
            // Both nameView and this container get the minimum, so the frame keeps that height
            // even while the SVIP view is shown instead.
            nameView.minHeight = value
            minimumHeight = value
        }

    var mColor: Int
        get() = textColor
        set(color) {
            // Writes the field only; no view is recolored.
            textColor = color
        }

    /* ===================== 对外便捷方法 ===================== */

    /** 显示普通昵称（纯文本）并复用 UserNameView 的能力 */
    fun showPlainName() {
        // Clearing the asset names too means a later SVIP bind reloads both animations.
        nameView.reset()
        clearSvgas()
        binding.root.setGone()
        nameView.setVisible()
    }

    /** 绑定用户信息（UserInfo），满足 SVIP 则切换为 SVIP 动态视图 */
    private fun bindUserInfo(userInfo: UserInfo, rawName: String) {
        // Level 6 is the SVIP threshold: 7 shows the dynamic view with the svip6 assets, while 5
        // shows nameView and stops the animations.
        val svip = userInfo.getSVipLevel()
        val isVip = svip >= 6
        binding.root.setVisibleOrGone(isVip)
        nameView.setVisibleOrGone(!isVip)
        if (isVip) {
            // Uses the UserInfo name, or rawName when it is null, resolved through the note name
            // without the original appended; the uid-beside-name option given to setDisplayName
            // does not reach this text.
            binding.tvContent.text = getDisplayName(userInfo.uid, userInfo.name ?: rawName)
            applySvipAssets(svip)
        } else {
            clearSvgas()
        }
    }

    /** 根据 SVIP 等级应用 SVGA 资源与动画，具备复用与缓存 */
    private fun applySvipAssets(svip: Int) {
        // Example: a bind at level 9 loads the svip8 pair; a later level 8 or 9 reloads nothing,
        // while level 10 reloads both.
        val (bgSvga, contentSvga) = getSvipAssetNames(svip)

        if (bgSvga != currentBgSvga) {
            currentBgSvga = bgSvga
            binding.svgaBg.loadSvga(bgSvga)
        }

        if (contentSvga != currentContentSvga) {
            currentContentSvga = contentSvga
            binding.svgaContent.loadSvga(contentSvga)
        }
    }

    /* ===================== SVGA 工具与缓存 ===================== */

    private fun getSvipAssetNames(svip: Int): Pair<String, String> {
        return when {
            // Tiers are checked from the highest down; anything below 8 falls to the svip6 pair,
            // and both callers pass only 6 or more.
            svip >= 10 -> ("svip10_bg.svga" to "svip10_text.svga")
            svip >= 8  -> ("svip8_bg.svga"  to "svip8_text.svga")
            else       -> ("svip6_bg.svga"  to "svip6_text.svga")
        }
    }

    /** SVGA 加载（the view's loader caches parsed assets and plays once loaded） */
    private fun WenextSvgaView.loadSvga(svgaName: String) {
        setQuickRecycled(false)
        setAsset(svgaName)
    }

    private fun clearSvgas(resetNames: Boolean = true) {
        // With resetNames false, as on detach, the cached names stay, so reattaching at the same
        // tier restarts playback in onAttachedToWindow instead of reloading.
        binding.svgaBg.clearPlayback()
        binding.svgaContent.clearPlayback()
        if (resetNames) {
            currentBgSvga = null
            currentContentSvga = null
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Layout previews skip the styled attributes and applyNameStyle, keeping the init
        // defaults.
        if (isInEditMode) return
        context.obtainStyledAttributes(attrs, R.styleable.UserNameTextView).apply {
            // The default size is 16 scaled dp, stored in pixels.
            textSize = getDimensionPixelSize(
                R.styleable.UserNameTextView_android_textSize,
                scaleIntDp(16)
            ).toFloat()
            textColor = getColor(R.styleable.UserNameTextView_android_textColor, Color.WHITE)
            // Gravity goes straight to nameView, centered by default.
            setGravity(getInt(R.styleable.UserNameTextView_android_gravity, Gravity.CENTER))
            maxLines = getInt(R.styleable.UserNameTextView_android_maxLines, 1)
            // Maps the android:ellipsize enum values 1 to 4; 3 (END) is the default, and any other
            // value, such as 0, means no ellipsizing.
            ellipsize = when (getInt(R.styleable.UserNameTextView_android_ellipsize, 3)) {
                1 -> TextUtils.TruncateAt.START
                2 -> TextUtils.TruncateAt.MIDDLE
                3 -> TextUtils.TruncateAt.END
                4 -> TextUtils.TruncateAt.MARQUEE
                else -> null
            }
            includeFontPadding = getBoolean(R.styleable.UserNameTextView_android_includeFontPadding, false)
            // Recycled after all reads; the TypedArray must not be used afterwards.
            recycle()
        }
        // 应用到普通视图
        applyNameStyle()
    }

    private fun applyNameStyle() {
        nameView.setTextColor(textColor)
        nameView.setSingleLine(singleLine)
        nameView.maxLines = maxLines
        nameView.gravity = getGravity()
        nameView.ellipsize = ellipsize
        // nameView is sized in raw pixels to match the field's pixel value.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        binding.tvContent.setTextSize(textSize)
    }

    /* ===================== 生命周期 & 监听 ===================== */

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Edit mode registers nothing, matching the early return in onDetachedFromWindow.
        if (isInEditMode) return
        LevelModule.addLevelListener(this)
        // Detach cleared playback but kept the asset names, so visible SVIP animations are
        // restarted here rather than reloaded.
        if (binding.root.visibility == View.VISIBLE) {
            binding.svgaBg.startAnimation()
            binding.svgaContent.startAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) return
        LevelModule.removeLevelListener(this)
        // Stops playback but keeps the asset names for reuse on reattach.
        clearSvgas(false)
    }

    /**
     * Called by LevelModule while attached: level 6 or above moves nameView's current text into
     * the SVIP view, while below 6 restores nameView and passes it the level.
     */
    override fun onLevelTierChange(level: Int) {
        if (level >= 6) {
            // Copied as a plain String from nameView, which setDisplayName and the text setter
            // always fill.
            binding.tvContent.text = nameView.text.toString()
            binding.root.setVisible()
            nameView.setGone()
            applySvipAssets(level)
        } else {
            clearSvgas()
            binding.root.setGone()
            nameView.setVisible()
            nameView.setLevel(level)
        }
    }
}
