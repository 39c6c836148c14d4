/*
 * Base fragment that splits setup into init hooks (initViews, initComponents, observeViewModel)
 * and loadData. These run in onViewCreated, or on the first onResume when lazy. The init flag
 * resets in onDestroyView, so lazy init repeats for each new view. The first-resume load flag
 * never resets, so a lazy load runs once per fragment instance unless loadDataWhenResume reloads
 * on every resume. onPause and onResume also time absences to fire onReturnAfterLeave.
 */
package com.lanlatix.weparty.commonui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.commonui.resources.ResourceHelper
import app.im.log.Logger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

open class BaseFragment(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {
    /**
     * 重写改变是否延迟加载
     */
    open val isLazyInit = false

    /**
     * Never assigned here, so isLazyLoad is true exactly when isLazyInit is, unless overridden.
     */
    private var lazyLoad = false
    /**
     * 重写改变进入页面是都需要加载界面
     */
    open val isLazyLoad: Boolean
        get() = isLazyInit || lazyLoad

    private var isFirstInit = true

    private var isFirstResume = true

    /**
     * 重写改变是否每次进入都需要加载，默认false
     */
    open val loadDataWhenResume = false

    /**
     * 页面返回时的未返回回调延迟时间
     */
    open val returnCallbackDelay: Long = 0L

    /**
     * Set in onPause only when returnCallbackDelay is positive; 0 means no leave has been recorded
     * yet.
     */
    private var leaveTimestamp: Long = 0L

    /**
     * 页面初始成功后调用
     */
    open fun initViews() {}

    /**
     * 初始化组件
     */
    open fun initComponents() {}

    /**
     * 页面初始成功后调用，加载数据
     */
    open fun loadData() {}

    /**
     * 通过ViewModel观察数据
     */
    open fun observeViewModel() {}

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isLazyInit) {
            // 非延迟初始化可以在onViewCreated 就调用 initViews
            initViews()
            initComponents() // 初始化组件
            observeViewModel() // 观察数据
        }
        // If loadDataWhenResume is also true, a non-lazy fragment loads here and again in
        // onResume.
        if (!isLazyLoad) {
            // 非延迟加载可以在onViewCreated就加载数据
            loadData()
        }
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        dismissLoading()
        // Re-arms lazy init so a recreated view runs its init hooks again on the next resume.
        isFirstInit = true
    }

    val isViewCreated: Boolean
        get() = isAdded && view != null

    /**
     * Uses the host's shared loading dialog; does nothing when the host is not a BaseActivity.
     */
    fun showLoading() {
        (activity as? BaseActivity)?.showLoadingDialog()
    }

    fun dismissLoading() {
        (activity as? BaseActivity)?.dismissLoadingDialog()
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    open fun onNewIntent(intent: Intent?) {

    }

    override fun onResume() {
        super.onResume()
        val className = this.javaClass.simpleName
        Logger.i("BaseFragment", "BaseFragment($this), onResume: $className")
        // Lazy init runs once per view, on the first resume after the view is created.
        if (isLazyInit){
            if (isFirstInit) {
                isFirstInit = false
                initViews()
                initComponents() // 初始化组件
                observeViewModel() // 观察数据
            }
        }
        if (returnCallbackDelay > 0) {
            if (leaveTimestamp > 0) {
                val interval = System.currentTimeMillis() - leaveTimestamp
                // Example: delay 3000, left at 10000, resumed at 14000 gives an interval of 4000,
                // so the callback fires; resuming at 12000 does not.
                if (interval >= returnCallbackDelay) {
                    onReturnAfterLeave(interval)
                }
            }
        }
        if (loadDataWhenResume) {
            loadData()
            // Returning here skips the Crashlytics breadcrumb below for fragments that reload on
            // every resume.
            return
        } else {
            if (isLazyLoad) {
                // Because isFirstResume is never reset, a lazily loaded fragment loads only once,
                // even after its view is recreated.
                if (isFirstResume) {
                    isFirstResume = false
                    loadData()
                }
            }
        }
        Firebase.crashlytics.log("BaseFragment onResume: ${this.javaClass.simpleName}")
    }

    /**
     * 在返回时的回调
     * @param interval 距离上次离开的时间间隔
     */
    open fun onReturnAfterLeave(interval: Long) {

    }

    override fun onPause() {
        super.onPause()
        if (returnCallbackDelay > 0) {
            leaveTimestamp = System.currentTimeMillis()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ResourceHelper.applyToContext(context)
    }
}
