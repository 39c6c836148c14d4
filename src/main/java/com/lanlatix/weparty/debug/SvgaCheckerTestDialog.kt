/*
 * A debug dialog that toggles DebugPrefs.enableSvgaChecker through a RecyclerView with two rows.
 * Tapping the first row enables it and tapping the second disables it. The callback passed to
 * newInstance is told of the change, keyed by this class's name. initViews must build the row list
 * before the adapter is created from it, and each tap ends by dismissing the dialog.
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

class SvgaCheckerTestDialog : BaseDialogFragment(R.layout.switch_environment) {

  private val binding by viewBinding(EnvironmentListBinding::bind)
  private lateinit var elist: ArrayList<String>

  /**
   * This stays null unless the dialog was made through newInstance, so then no result is reported.
   */
  private var onReturnValue: ResultCallback? = null

  private fun initData() {
    elist = ArrayList()
    elist.add("开启")
    elist.add("关闭")
  }

  private fun initView() {
    binding.titleEnv.setText("SVGA合规检查")
    context?.apply ctx@{
      binding.environmentList.apply {
        layoutManager = LinearLayoutManager(this@ctx)
        addItemDecoration(DividerItemDecoration(this@ctx, RecyclerView.VERTICAL))
        itemAnimator = DefaultItemAnimator()
        val itemAdapter = TextItemAdapter2(this@ctx, elist)
        adapter = itemAdapter
        itemAdapter.setOnItemClickListener(object : TextItemAdapter2.OnItemClickListener {
          override fun onItemClick(position: Int) {
            // Tapping the first row sets true; tapping the second sets false.
            DebugPrefs.enableSvgaChecker = position == 0
            onReturnValue?.apply {
              onResult(SvgaCheckerTestDialog::class.java.name)
            }
            dialog?.dismiss()
          }

        })
      }
    }
  }

  override fun initViews() {
    super.initViews()
    // initData runs before initView because the adapter reads elist.
    initData()
    initView()
  }

  companion object {
    fun newInstance(onReturnValue: ResultCallback): SvgaCheckerTestDialog {
      val dlg = SvgaCheckerTestDialog()
      dlg.onReturnValue = onReturnValue
      return dlg
    }
  }
}
