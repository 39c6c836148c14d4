package app.list.provider

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 自封装 ViewHolder
 *
 *
 * @param context Context
 * @param convertView View
 */
open class BaseViewHolder(
    val context: Context,
    val convertView: View,
) : RecyclerView.ViewHolder(convertView) {

    private val views: SparseArray<View> = SparseArray()

    /**
     * SupervisorJob keeps one failing launch from cancelling the others. Work runs on the UI
     * dispatcher.
     */
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatcher.uiDispatcher)

    companion object {

        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // view itself.
        fun createFromLayout(context: Context, parent: ViewGroup?, @LayoutRes layoutId: Int): BaseViewHolder {
            val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
            return createFromView(context, itemView)
        }

        fun createFromView(context: Context, itemView: View): BaseViewHolder {
            return BaseViewHolder(context, itemView)
        }
    }

    fun cancelScope() {
        scope.cancel()
    }

    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit) {
        // Once cancelled through release or cancelScope, the scope is inactive. A new one is made
        // so the recycled holder can launch again.
        if (!scope.isActive) scope = CoroutineScope(SupervisorJob() + Dispatcher.uiDispatcher)
        scope.launch(context, block = block)
    }

    /**
     * 通过 id 获取 View
     * @param viewId Int
     * @return T?
     */
    fun <T : View?> findView(@IdRes viewId: Int): T? {
        // Found views are cached by id. A missing id stays null and is searched again on the next
        // call.
        var view = views[viewId]
        if (view == null) {
            view = convertView.findViewById<View>(viewId)
            views.put(viewId, view)
        }
        return view as? T
    }

    /**
     * 设置文本
     * @param viewId Int
     * @param value String?
     */
    fun setText(@IdRes viewId: Int, value: String?): BaseViewHolder {
        // Each setter returns this for chaining and does nothing when the id is not in this item
        // view.
        val view = findView<TextView>(viewId) ?: return this
        view.text = value
        return this
    }

    /**
     * 支持 Spannable
     * @param viewId Int
     * @param span CharSequence?
     * @param bufferType TextView.BufferType?
     * @return BaseViewHolder
     */
    fun setTextWithType(@IdRes viewId: Int, span: CharSequence?, bufferType: TextView.BufferType?): BaseViewHolder {
        val view = findView<TextView>(viewId) ?: return this
        view.setText(span, bufferType)
        return this
    }

    /**
     * 设置 View 可见
     * @param viewId Int
     * @param value Boolean
     * @return BaseViewHolder
     */
    fun setVisible(@IdRes viewId: Int, value: Boolean): BaseViewHolder {
        val view = findView<View>(viewId) ?: return this
        // false uses GONE, so the view also gives up its space.
        view.visibility = if (value) View.VISIBLE else View.GONE
        return this
    }

    /**
     * 设置背景
     * @param viewId Int
     * @param backgroundRes Int
     * @return BaseViewHolder
     */
    fun setBackgroundResource(@IdRes viewId: Int, @DrawableRes backgroundRes: Int): BaseViewHolder {
        val view = findView<View>(viewId) ?: return this
        view.setBackgroundResource(backgroundRes)
        return this
    }

    /**
     * 设置图片
     * @param viewId Int
     * @param imageRes Int
     * @return BaseViewHolder
     */
    fun setImageResource(@IdRes viewId: Int, @DrawableRes imageRes: Int): BaseViewHolder {
        val view = findView<ImageView>(viewId) ?: return this
        // Any exception from loading the drawable is dropped and the image is left as it was.
        try {
            view.setImageResource(imageRes)
        } catch (ignore: Exception) {
        }
        return this
    }

    /**
     * 设置 OnClickListener
     * @param viewId Int
     * @param listener OnClickListener?
     * @return BaseViewHolder
     */
    fun setOnClickListener(@IdRes viewId: Int, listener: View.OnClickListener?): BaseViewHolder {
        val view = findView<View>(viewId) ?: return this
        view.setOnClickListener(listener)
        return this
    }

    /**
     * 设置 OnLongClickListener
     * @param viewId Int
     * @param listener OnLongClickListener?
     * @return BaseViewHolder
     */
    fun setOnLongClickListener(@IdRes viewId: Int, listener: View.OnLongClickListener?): BaseViewHolder {
        val view = findView<View>(viewId) ?: return this
        view.setOnLongClickListener(listener)
        return this
    }

    /**
     * 设置 View 的状态
     * @param viewId Int
     * @param isSelect Boolean
     * @return BaseViewHolder
     */
    fun setSelected(@IdRes viewId: Int, isSelect: Boolean): BaseViewHolder {
        val view = findView<View>(viewId) ?: return this
        view.isSelected = isSelect
        return this
    }

    /**
     * 设置文本颜色
     * @param viewId Int
     * @param textColor Int
     * @return BaseViewHolder
     */
    fun setTextColor(@IdRes viewId: Int, @ColorInt textColor: Int): BaseViewHolder {
        val view = findView<TextView>(viewId) ?: return this
        view.setTextColor(textColor)
        return this
    }

    /**
     * 设置内边距
     * @param viewId Int
     * @param paddingLeft Int
     * @param paddingTop Int
     * @param paddingRight Int
     * @param paddingBottom Int
     * @return BaseViewHolder
     */
    fun setPadding(
        @IdRes viewId: Int, @Px paddingLeft: Int, @Px paddingTop: Int,
        @Px paddingRight: Int, @Px paddingBottom: Int
    ): BaseViewHolder {
        val view = findView<View>(viewId) ?: return this
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        return this
    }

    /**
     * 设置 Tag
     * @param viewId Int
     * @param tag Object
     * @return BaseViewHolder
     */
    fun setTag(@IdRes viewId: Int, tag: Any?): BaseViewHolder {
        val view = findView<View>(viewId) ?: return this
        view.tag = tag
        return this
    }

    /**
     * Cancels coroutines started through launch. A later launch starts a fresh scope.
     */
    fun release() {
        cancelScope()
    }

}
