/*
 * Debug dialog that lists test account numbers 1 through 20. Tapping one stores that number in
 * AccountLocalService and forces a sign-out. initData must run before initView, because the
 * adapter is built from the filled list.
 */
package com.lanlatix.weparty.debug

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.module.account.AccountLocalService
import com.lanlatix.weparty.module.account.AccountModule
import app.ui.binding.AccountListBinding

/**
 * @Description 切换测试账号
 */
class SwitchTestDialog: BaseDialogFragment(R.layout.switch_test_account) {

    private val binding by viewBinding { AccountListBinding.bind(it) }

    // list
    private lateinit var list : ArrayList<String>

    override fun initViews() {
        super.initViews()
        initData()
        initView()
    }

    private fun initData(){
        list = ArrayList()
        // The labels are the strings "1" to "20", which match position+1 in the click handler.
        for (i in 1..20){
            list.add("$i")
        }
    }

    private fun initView(){
        // Nothing is set up when the fragment has no context.
        val ctx = context ?: return
        binding.recyclerList.apply {
            val layoutManager = LinearLayoutManager(ctx).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            this.layoutManager = layoutManager

            addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))

            itemAnimator = DefaultItemAnimator()

            val adapter = TextItemAdapter(ctx, list)
            this.adapter = adapter
            adapter.setOnItemClickListener(object : TextItemAdapter.OnItemClickListener{
                override fun onItemClick(position: Int) {
                    // Taps are ignored once the fragment is no longer attached to an activity.
                    activity ?: return
                    // Example: tapping the first row (position 0) stores "1".
                    AccountLocalService.fbAccount = "${(position+1)}"
                    // Sign out so the next sign-in uses the newly stored account.
                    AccountModule.kickOffline()
                }
            })
        }
    }


}
