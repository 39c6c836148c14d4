/*
 * Holds one layout request along with its inflated view and two flags, cancelled and inflating,
 * which the background inflation thread and the UI thread both read and write.
 */
package com.lanlatix.weparty.asyncinflate

import android.view.View
import android.view.ViewGroup

class AsyncInflateItem(
    val inflateKey: String,
    val layoutResId: Int,
    val parent: ViewGroup? = null,
    callback: ItemCallback? = null
) {

    // The passed callback is not kept; this always reads as null
    val callback: ItemCallback?
        get() = null

    /**
     * Set by the background inflater on success, and stays null after a failed or skipped inflate.
     */
    var view: View? = null
        get

    //同步变量判断inflate是否已被取消
    var cancelled: Boolean = false
        //同步get保证获得最新值
        @Synchronized
        get
        //同步set
        @Synchronized
        set

    //同步变量判断是否正在inflate
    var inflating: Boolean = false
        //同步get保证获得最新值
        @Synchronized
        get
        //同步set
        @Synchronized
        set

    /**
     * A marker interface with no members.
     */
    interface ItemCallback

    override fun toString(): String {
        return "AsyncInflateItem(inflateKey='$inflateKey', layoutResId=$layoutResId, parent=$parent, callback=$callback, inflatedView=$view, cancelled=$cancelled, inflating=$inflating)"
    }
}
