/*
 * A debug dialog that sets DebugPrefs.enableShowSvgaCheckResult from a two-row list. The first row
 * switches it on and the second switches it off. newInstance stores the caller's ResultCallback.
 * initViews then fills the row list and builds the RecyclerView around it. Tapping a row writes
 * the flag, reports this class's name as the key with no value, and closes the dialog.
 */
package com.lanlatix.weparty.debug

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.dialogfragment.BaseDialogFragment
import app.ui.binding.EnvironmentListBinding

class ShowSvgaCheckResultTestDialog : BaseDialogFragment(R.layout.switch_environment) {

  private val binding by viewBinding(EnvironmentListBinding::bind)
  private lateinit var elist: ArrayList<String>

  private var onReturnValue: ResultCallback? = null

  private fun initData() {
    elist = ArrayList()
    elist.add("开启")
    elist.add("关闭")
  }

  private fun initView() {
    binding.titleEnv.setText("SVGA检查弹窗(会影响点击事件)")
    // When the fragment has no context, the list gets no layout manager, adapter or click
    // handling.
    context?.apply ctx@{
      binding.environmentList.apply {
        layoutManager = LinearLayoutManager(this@ctx)
        addItemDecoration(DividerItemDecoration(this@ctx, RecyclerView.VERTICAL))
        itemAnimator = DefaultItemAnimator()
        val itemAdapter = TextItemAdapter2(this@ctx, elist)
        adapter = itemAdapter
        itemAdapter.setOnItemClickListener(object : TextItemAdapter2.OnItemClickListener {
          override fun onItemClick(position: Int) {
            // Position 0 yields true and position 1 yields false.
            DebugPrefs.enableShowSvgaCheckResult = position == 0
            onReturnValue?.apply {
              onResult(ShowSvgaCheckResultTestDialog::class.java.name)
            }
            dialog?.dismiss()
          }

        })
      }
    }
  }

  override fun initViews() {
    super.initViews()
    // Order matters: initView passes the lateinit elist to the adapter, which throws if initData
    // has not run first.
    initData()
    initView()
  }

  companion object {
    fun newInstance(onReturnValue: ResultCallback): ShowSvgaCheckResultTestDialog {
      val dlg = ShowSvgaCheckResultTestDialog()
      dlg.onReturnValue = onReturnValue
      return dlg
    }
  }
}
