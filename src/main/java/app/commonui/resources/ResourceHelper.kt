package app.commonui.resources

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.lanlatix.frame.util.AppUtil

/**
 * Reads the app's resources without a caller's context: from the application context, or the
 * newer one a dynamic module install hands to [refresh], in the configuration (locale) of the
 * last screen passed to [applyToContext].
 */
object ResourceHelper {

    @Volatile
    private var base: Context? = null

    @Volatile
    private var configured: Context? = null

    private val context: Context
        get() = configured ?: base ?: AppUtil.appContext

    /** Takes a new base context, e.g. after a module install brought its resources. */
    @JvmStatic
    fun refresh(context: Context) {
        val old = configured
        base = context.applicationContext ?: context
        configured = old?.let { base!!.createConfigurationContext(it.resources.configuration) }
    }

    /** Uses the given context's configuration (its locale) from now on; the context itself is not kept. */
    @JvmStatic
    fun applyToContext(context: Context?) {
        context ?: return
        val from = base ?: AppUtil.appContext
        configured = from.createConfigurationContext(context.resources.configuration)
    }

    @JvmStatic
    fun getString(@StringRes id: Int): String = context.getString(id)

    @JvmStatic
    fun getString(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)

    @JvmStatic
    fun formatString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun getFormattedString(@StringRes id: Int, vararg args: Any?): String = getString(id, *args)

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun colorOf(@ColorRes id: Int): Int = getColor(id)

    @JvmStatic
    fun getColorStateList(@ColorRes id: Int): ColorStateList? = ContextCompat.getColorStateList(context, id)

    @JvmStatic
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun getDimension(@DimenRes id: Int): Float = context.resources.getDimension(id)

    @JvmStatic
    fun getFont(@FontRes id: Int): Typeface? = ResourcesCompat.getFont(context, id)
}

fun getString(@StringRes id: Int, vararg args: Any?): String = ResourceHelper.getString(id, *args)

fun getColor(@ColorRes id: Int): Int = ResourceHelper.getColor(id)

@JvmName("getStringOf")
fun Int.getString(vararg args: Any?): String = ResourceHelper.getString(this, *args)

@JvmName("getColorOf")
fun Int.getColor(): Int = ResourceHelper.getColor(this)

fun Int.getDrawable(): Drawable? = ResourceHelper.getDrawable(this)

fun Int.formatResString(vararg args: Any?): String = ResourceHelper.getString(this, *args)

/** A dimension resource in whole pixels. */
fun Int.dp(): Int = ResourceHelper.getDimension(this).toInt()
