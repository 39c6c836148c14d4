/*
 * Builds a tree of red-dot indicators in which each Dot keeps its latest BaseDot in a
 * MediatorLiveData. In init, a parent subscribes to every child's LiveData, so a change in any
 * child re-merges all children into the parent's value. show and hide set a node's own value, and
 * collectChildren combines the children with this priority: summed numbers first, then the first
 * text, then the normal flag. Coroutines started on a node run on the UI dispatcher.
 */
package com.lanlatix.frame.dot

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.isMainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * 红点控制器
 *
 * @param children 子节点
 */
open class Dot(
    val children: ArrayList<Dot>,
    private val tag: String = "Dot",
) : CoroutineScope {

    /**
     * SupervisorJob stops one failing coroutine from cancelling its siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.uiDispatcher)
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    // 当前最新的数据
    private val entityData = MediatorLiveData<BaseDot>()

    // 为了外部不能直接修改，所以对外暴露的是只读的LiveData
    val entityLiveData: LiveData<BaseDot> = entityData

    private val observer: Observer<BaseDot> by lazy {
        Observer {
            collectChildren()
        }
    }

    /**
     * Only children present at construction are observed; entries added to the list later are
     * still read by collectChildren but do not trigger it.
     */
    init {
        for (child in children) {
            entityData.addSource(child.entityLiveData, observer)
        }
    }

    /**
     * 当前数据
     * @return BaseDot?
     */
    private val currentEntity get() = entityData.value

    /** Logs a step of this dot under its tag. */
    private fun String.dotLogI() = AppBase.logger.i("tag_dot", "$tag: $this")

    @CallSuper
    fun show(entity: BaseDot) {
        "show, dot:$entity".dotLogI()
        postEntity(entity)
    }

    /**
     * 隐藏红点
     */
    @CallSuper
    fun hide() {
        "hide, dot:$currentEntity".dotLogI()
        // With no current value, nothing happens. Otherwise the same instance is changed in place
        // and posted again, so anyone holding that object sees visible turn false.
        val entity = currentEntity
        if (entity != null) {
            entity.visible = false
            postEntity(entity)
        }
    }

    /**
     * 更新红点数据
     *
     * @param dot Dot
     */
    private fun postEntity(dot: BaseDot) {
        // Off the main thread, postValue delivers later, so a currentEntity read right afterwards
        // may still return the old value.
        if (isMainThread()) entityData.value = dot else entityData.postValue(dot)
    }

    /**
     * 收集所有子节点的数据转换并更新自己的数据。
     *
     * 目前的规则：
     * 1. 只要有一个打开，Normal就显示，如果都关闭了，则Normal不显示
     * 2. 文本类型的，取其中第一个显示的进行显示；数字则代表需要累加的
     * 3. 文本与数字并存，显示数字
     */
    private fun collectChildren() {
        val childList = children
        // A node without children has nothing to merge and only posts its current value again, if
        // it has one.
        if (childList.isEmpty()) {
            "collectChildren, children is empty, dot:$currentEntity".dotLogI()
            currentEntity?.apply {
                postEntity(this)
            }
            return
        }

        var num = 0
        var text = ""
        var normalShow = false

        for (child in childList) {
            val entry = child.currentEntity
            when (entry) {
                is NumDot -> {
                    if (entry.visible) {
                        num += entry.num
                    }
                }
                is TextDot -> {
                    if (entry.visible && text.isEmpty()) text = entry.text
                }
                is NormalDot -> {
                    if (normalShow || entry.visible) {
                        normalShow = true
                    }
                }
                null -> Unit
            }
        }
        "collectChildren, num:$num, text:$text, normalShow:$normalShow".dotLogI()
        // Example: visible NumDot(2), hidden NumDot(3) and visible TextDot("new") give num 2, so
        // NumDot(2) is posted and the text is dropped.
        if (num > 0) {
            postEntity(NumDot(num))
        } else if (text.isNotEmpty()) {
            postEntity(TextDot(text, true))
        } else {
            postEntity(NormalDot(normalShow))
        }
    }

}
