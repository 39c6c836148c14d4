/*
 * Shows a waiting screen while the dynamic feature module named in the launching intent is
 * fetched, then returns the outcome to the caller. onCreate reads the extras, looks the module up
 * in DynamicModuleRegistry, and either finishes at once when the module is already installed or
 * listens for its progress. onDestroy removes the listener. Every finish uses RESULT_OK, with
 * success carried in the "result" extra and the failure code in "error_code".
 */
package com.lanlatix.frame.aab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.lanlatix.frame.aab.databinding.ActivityAabDownloadBinding
import download.ProgressListener

class AABDownloadActivity : AppCompatActivity(R.layout.activity_aab_download), ProgressListener {

    /**
     * The layout is set through the constructor, so the first child of the content view is its
     * root; binding is only touched on the main thread, so no lazy locking is used.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAabDownloadBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)) }
    private var featureName: String = ""
    private var module: BaseDynamicModule<*>? = null

    @StringRes
    private var moduleNameResId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()

        module = DynamicModuleRegistry.getModule(featureName)
        // An installed module ends the screen at once with success, and no listener is added.
        if (module?.isInstalled() == true) {
            finishWithResult(true)
            return
        }
        module?.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener here stops progress callbacks from reaching a destroyed activity.
        module?.removeListener(this)
    }

    override fun onProgress(progressBytes: Long, totalBytes: Long) {
        StringBuilder()
            .append("AABDownloadActivity, featureName:").append(featureName)
            .append(", onProgress, progressBytes:").append(progressBytes)
            .append(", totalBytes:").append(totalBytes)
        // A missing extra gives 0, so the loading text only changes when a real resource id was
        // passed.
        if (moduleNameResId <= 0) return

        val moduleName = getString(moduleNameResId)
        binding.loadingText.text = getString(R.string.aab_loading, moduleName)
    }

    override fun onFailed(errorCode: Int) {
        StringBuilder()
            .append("AABDownloadActivity, featureName:").append(featureName)
            .append(", onFailure, errorCode:").append(errorCode)
        // Failure still returns RESULT_OK; the caller tells it apart through the false "result"
        // extra and the error code.
        finishWithResult(false, errorCode)
    }

    override fun onSucceeded() {
        StringBuilder()
            .append("AABDownloadActivity, featureName:").append(featureName)
            .append(", onInstalled")
        finishWithResult(true)
    }

    private fun finishWithResult(result: Boolean, errorCode: Int = 0) {
        val resultData = Intent().apply {
            putExtra("result", result)
            putExtra("error_code", errorCode)
        }
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    private fun readIntentExtras() {
        // A missing feature name becomes empty, and the registry lookup is made with that empty
        // name.
        featureName = intent.getStringExtra("feature_name").orEmpty()
        moduleNameResId = intent.getIntExtra("module_name_res_id", 0)
    }
}
