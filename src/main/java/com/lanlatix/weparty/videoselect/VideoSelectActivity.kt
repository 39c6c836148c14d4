/*
 * Lets the user pick one video from a three-column grid and hands it back to the calling screen as
 * an activity result. The source extra is read when the screen starts and is echoed back unchanged
 * with the pick. Videos load through the view model only after the media read permission is
 * granted. The list updates only when the observer in onPrepareListeners receives a Success.
 */
package com.lanlatix.weparty.videoselect

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.route.callback.ActionCallback
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.permission.PermissionManager
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.commonui.recycleview.itemdecoration.GridSpacingItemDecoration
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.videoselect.viewmodel.VideoSelectViewModel
import app.ui.binding.VideoSelectBinding
import app.ui.list.TrackListAdapter
import kotlinx.coroutines.launch
import app.commonui.resources.ResourceHelper
import systemui.SystemUiHelper
import app.toast2.ToastUtils
import app.video.VideoItem

class VideoSelectActivity : BaseActivity(), ActionCallback {
    companion object {
        /**
         * These keys are used both to read the incoming intent and to fill the result intent.
         */
        private const val KEY_SOURCE = "key_source"
        private const val KEY_VIDEO_PATH = "key_video_path"
        private const val KEY_VIDEO_URI = "key_video_uri"
    }

    /**
     * Stays empty when the caller sent no source extra, and that empty value is still returned
     * with the result.
     */
    private var source: String = ""
    /**
     * Inflated on first access, which is setContentView in onPrepareViews.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { VideoSelectBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<VideoSelectViewModel>()
    private val videosAdapter by fastLazy { MultiTypeListAdapter<VideoItem>() }

    override fun onPreInit() {
        super.onPreInit()
        source = intent.getStringExtra(KEY_SOURCE) ?: ""
    }

    override fun onPrepareViews() {
        super.onPrepareViews()
        SystemUiHelper.setup(this)
        setContentView(binding.root)
        // The spacing decoration below is given the same column count, 3.
        binding.videoRv.setLayoutManager(GridLayoutManager(this, 3, RecyclerView.VERTICAL, false))
        binding.videoRv.addItemDecoration(
            GridSpacingItemDecoration(3, ScreenUtils.dpToPx(4f), ScreenUtils.dpToPx(4f), true)
        )
        binding.videoRv.adapter = videosAdapter
        // 注册视频item条目类型
        videosAdapter.register(VideoItem::class.java, TrackListAdapter(this))
    }

    @SuppressLint("CheckResult")
    override fun onPrepareData() {
        super.onPrepareData()
        // On API 33 and above the app asks for READ_MEDIA_VIDEO. Older versions ask for
        // READ_EXTERNAL_STORAGE instead.
        val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            listOf(android.Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            listOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // The permission request suspends inside lifecycleScope, so it is cancelled if the
        // activity is destroyed. Videos load only when every permission asked for is granted.
        lifecycleScope.launch {
            PermissionManager.requestPermissionsAsync(this@VideoSelectActivity, permissions).also {
                if (it.allGranted) {
                    viewModel.loadVideos()
                } else {
                    showPermissionNoGrantedDialog()
                }
            }
        }
    }

    override fun onPrepareListeners() {
        super.onPrepareListeners()
        // Success replaces the whole grid with the new list, and Failure shows a toast. Any other
        // state leaves the grid unchanged.
        viewModel.videos.observe(this) {
            when(it) {
                is Result2.Success -> {
                    videosAdapter.submitList(it.data)
                }
                is Result2.Failure -> {
                    ToastUtils.showResultError(it)
                }
                else -> {}
            }
        }
    }

    private fun showPermissionNoGrantedDialog() {
        CommonDialog.Builder()
            .setMessage(ResourceHelper.getString(R.string.video_select_permission_no_granted))
            .setOnPositive {
                // Opening settings does not finish this screen, so it stays open when the user
                // comes back.
                PermissionManager.openAppSettings(this)
            }
            .setOnNegative {
                // Finishing here without setResult returns RESULT_CANCELED to the caller.
                finish()
            }
            .setShowDefaultCancel(true)
            .build().show(this.supportFragmentManager)
    }

    override fun onItemSelected(video: VideoItem) {
        // For example, a pick from source "chat" returns "chat" together with the video's path and
        // url.
        val result = Intent().apply {
            putExtra(KEY_SOURCE, source)
            putExtra(KEY_VIDEO_PATH, video.path)
            putExtra(KEY_VIDEO_URI, video.url)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
