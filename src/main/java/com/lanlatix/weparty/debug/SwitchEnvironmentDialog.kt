/*
 * Debug dialog that lists two environments. Tapping one writes the HTTP, socket and game-socket
 * URLs into DebugPrefs and reports the chosen label through the callback. It then clears the
 * network state and remembered login and restarts the app. initViews fills the list before wiring
 * the RecyclerView, because both the adapter and the click handler read the list by position.
 */
package com.lanlatix.weparty.debug

import android.app.Dialog
import android.content.Context
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.toast2.ToastUtils
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.network.NetworkHosts
import app.ui.binding.EnvironmentListBinding

/**
 * 切换环境
 */
class SwitchEnvironmentDialog: BaseDialogFragment(R.layout.switch_environment) {

    companion object {
        /**
         * The callback is set only by this factory, so a dialog created any other way reports
         * nothing.
         */
        fun newInstance(onReturnValue: ResultCallback) : SwitchEnvironmentDialog {
            return SwitchEnvironmentDialog().apply {
                this.onReturnValue = onReturnValue
            }
        }
    }

    private val binding by viewBinding { EnvironmentListBinding.bind(it) }

    // 回调
    private var onReturnValue :ResultCallback? = null

    // 环境列表
    private lateinit var elist : ArrayList<String>

    override fun initViews() {
        super.initViews()
        initData()
        initView()
    }

    /**
     * Item order matters: the click handler treats position 0 as production and 1 as test, and the
     * callback receives elist[position].
     */
    private fun initData(){
        elist = ArrayList()
        elist.add("生产")
        elist.add("测试")
    }

    private fun initView(){
        // Setup is skipped when the fragment has no context.
        val ctx = context ?: return
        binding.environmentList.apply {
            layoutManager = LinearLayoutManager(ctx)
            addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
            itemAnimator = DefaultItemAnimator()
            val adapter = TextItemAdapter2(ctx, elist)
            this.adapter = adapter
            adapter.setOnItemClickListener(object : TextItemAdapter2.OnItemClickListener{
                override fun onItemClick(position: Int) {
                    // 生产
                    if (position == 0) {
                        val url = NetworkHosts.apiHosts[0]
                        DebugPrefs.httpUrl = "https://$url/api/"
                        DebugPrefs.socketUrl = "wss://$url/api/websocket"
                        DebugPrefs.gameSocketUrl = "wss://$url/api/gamewebsocket"
                    }
                    // 测试
                    if (position == 1) {
                        // The test server uses plain http and ws schemes with the same paths as
                        // production.
                        val url = DebugPrefs.testServerHost
                        DebugPrefs.httpUrl = "http://$url/api/"
                        DebugPrefs.socketUrl = "ws://$url/api/websocket"
                        DebugPrefs.gameSocketUrl = "ws://$url/api/gamewebsocket"
                    }
                    onReturnValue?.onResult(SwitchEnvironmentDialog::class.java.name, elist[position] )
                    dialog?.dismiss()
                    // The network service is cleared and remembered login turned off so the
                    // restarted app does not carry connections or a session over from the previous
                    // server.
                    App.instance.networkService.clear()
                    AccountModule.setRememberLogin(false)
                    AppUtil.restartApp()
                    ToastUtils.showToast("请杀死App重启")
                }
            })
        }
    }

}
