package com.lanlatix.weparty.debug

import app.ui.binding.ActivityDebugBinding
import com.lanlatix.weparty.commonui.BaseActivity

/**
 * The debug screen (`/debug`): shows the server environment and opens the debug dialogs and pages
 * of this package.
 */
class DebugActivity : BaseActivity() {

    private val binding: ActivityDebugBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityDebugBinding.inflate(layoutInflater)
    }

    private val onResult = object : ResultCallback {
        override fun onResult(key: String, value: String?) {
            showState()
        }
    }

    override fun onPrepareViews() {
        super.onPrepareViews()
        setContentView(binding.root)
        showState()
        binding.switchEnvironment.setOnClickListener {
            SwitchEnvironmentDialog.newInstance(onResult).show(supportFragmentManager)
        }
        binding.switchTestAccount.setOnClickListener {
            SwitchTestDialog().show(supportFragmentManager)
        }
        binding.switchSvgaChecker.setOnClickListener {
            SvgaCheckerTestDialog.newInstance(onResult).show(supportFragmentManager)
        }
        binding.clSvgaCheckerResult.setOnClickListener {
            ShowSvgaCheckResultTestDialog.newInstance(onResult).show(supportFragmentManager)
        }
    }

    private fun showState() {
        binding.showEnvironment.text = getEnvironmentName()
        binding.switchEnvironmentTv.text = getEnvironmentName()
        binding.tvSvgaChecker.text = DebugPrefs.enableSvgaChecker.toString()
        binding.tvSvgaCheckerResult.text = DebugPrefs.enableShowSvgaCheckResult.toString()
    }
}
