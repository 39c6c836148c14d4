package com.lanlatix.weparty.imageselect

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imagepick.ImagePickListener
import com.lanlatix.frame.permission.PermissionManager
import com.lanlatix.weparty.commonui.BaseActivity
import com.lanlatix.weparty.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.imageselect.model.LocalMedia
import com.lanlatix.weparty.imageselect.model.LocalMediaFolder
import com.lanlatix.weparty.imageselect.model.MediaType
import com.lanlatix.weparty.imageselect.view.ImageItemViewBinder
import com.lanlatix.weparty.imageselect.view.LocalMediaFolderAdapter
import com.lanlatix.weparty.imageselect.viewmodel.MediaSelectViewModel
import app.toast2.ToastUtils
import app.ui.binding.ImageSelectBinding
import com.lanlatix.weparty.R
import kotlinx.coroutines.launch
import mediaselect.MediaSelectConfig

/**
 * The media picker SelectImageContract opens: lists the device's images/videos from MediaStore by
 * folder, lets the user pick up to key_max_num of them and returns them under the keys the
 * contract parses (select_image_path/uri of the first pick, select_images for all).
 */
class ImageSelectActivity : BaseActivity(), ImagePickListener {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ImageSelectBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<MediaSelectViewModel>()
    private val mediaAdapter = MultiTypeListAdapter<LocalMedia>()
    private val folderAdapter = MultiTypeListAdapter<LocalMediaFolder>()

    private var source = ""
    private var maxNum = 1
    private var mediaType = MediaType.IMAGE
    private var gifAllowed = false
    private var fromPosition: Int? = null
    private val selected = ArrayList<LocalMedia>()
    private var folder: LocalMediaFolder? = null

    override fun onPreInit() {
        super.onPreInit()
        source = intent.getStringExtra("source") ?: ""
        maxNum = intent.getIntExtra("key_max_num", 1).coerceAtLeast(1)
        mediaType = intent.getSerializableExtra("key_media_type") as? MediaType ?: MediaType.IMAGE
        gifAllowed = intent.getSerializableExtra("key_gif_option") == true
        fromPosition = if (intent.hasExtra("from_position")) intent.getIntExtra("from_position", -1) else null
        intent.getParcelableArrayListExtra<LocalMedia>("selected_media_list")?.let { selected.addAll(it) }
    }

    override fun onPrepareViews() {
        super.onPrepareViews()
        setContentView(binding.root)
        binding.selectMesTipText.text = intent.getCharSequenceExtra("top_tips_string")
        binding.selectMesTipText.visibility = if (binding.selectMesTipText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        mediaAdapter.register(LocalMedia::class.java, ImageItemViewBinder(this, true))
        binding.imageList.layoutManager = GridLayoutManager(this, 4)
        binding.imageList.adapter = mediaAdapter
        binding.imageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val shown = folder ?: return
                if (dy > 0 && shown.hasMore && !recyclerView.canScrollVertically(1)) {
                    viewModel.loadFolderNextPage(shown)
                }
            }
        })
        folderAdapter.register(LocalMediaFolder::class.java, LocalMediaFolderAdapter(this))
        binding.imageFolderList.layoutManager = LinearLayoutManager(this)
        binding.imageFolderList.adapter = folderAdapter
        binding.imageFolderLayout.visibility = View.GONE
        binding.expandDirClickArea.setOnClickListener {
            val show = binding.imageFolderLayout.visibility != View.VISIBLE
            if (show) folderAdapter.submitList(viewModel.folders.toList())
            binding.imageFolderLayout.visibility = if (show) View.VISIBLE else View.GONE
        }
        binding.backButton.setOnClickListener { onPickCancelled() }
        binding.confirmButton.setOnClickListener { if (selected.isNotEmpty()) finishWith(selected) }
        updateConfirm()
    }

    override fun onPrepareData() {
        super.onPrepareData()
        viewModel.folderData.observe(this) {
            folder = it
            binding.imageDirNameText.text = it.name
            mediaAdapter.submitList(it.images.toList())
        }
        val permissions = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            mediaType == MediaType.IMAGE -> listOf(Manifest.permission.READ_MEDIA_IMAGES)
            mediaType == MediaType.VIDEO -> listOf(Manifest.permission.READ_MEDIA_VIDEO)
            else -> listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        }
        lifecycleScope.launch {
            if (PermissionManager.requestPermissionsAsync(this@ImageSelectActivity, permissions).allGranted) {
                viewModel.loadFirstPage(MediaSelectConfig(mediaType, gifExcluded = !gifAllowed, selectedMedia = selected))
            } else {
                onPickCancelled()
            }
        }
    }

    private fun toggle(media: LocalMedia) {
        if (media.isChecked) {
            media.isChecked = false
            selected.remove(media)
            selected.forEachIndexed { i, m -> m.num = i + 1 }
        } else if (selected.size >= maxNum) {
            onSelectionFull()
            return
        } else {
            media.isChecked = true
            selected.add(media)
            media.num = selected.size
        }
        mediaAdapter.notifyDataSetChanged()
        updateConfirm()
    }

    private fun updateConfirm() {
        binding.confirmButton.isEnabled = selected.isNotEmpty()
    }

    private fun finishWith(media: List<LocalMedia>) {
        val first = media.first()
        val result = Intent().apply {
            putExtra("source", source)
            putExtra("key_media_type", mediaType)
            putExtra("select_image_path", first.path)
            putExtra("select_image_uri", first.uri)
            putParcelableArrayListExtra("select_images", ArrayList(media))
            fromPosition?.let { putExtra("from_position", it) }
        }
        setResult(RESULT_OK, result)
        finish()
    }

    /** A tap on a picture picks it at once when one is asked for, else marks it like its check area. */
    private fun onItemTapped(media: LocalMedia) {
        if (maxNum == 1) finishWith(listOf(media)) else toggle(media)
    }

    override fun onPickCancelled() {
        setResult(RESULT_CANCELED, Intent().putExtra("source", source))
        finish()
    }

    override fun onPreviewClosed() {
    }

    override fun onFolderChanged(localMediaFolder: LocalMediaFolder) {
        binding.imageFolderLayout.visibility = View.GONE
        viewModel.updateFolder(localMediaFolder)
    }

    override fun onPositionChanged(position: Int) {
        if (position in 0 until mediaAdapter.itemCount) toggle(mediaAdapter.getItem(position))
    }

    override fun onMediaSelected(localMedia: LocalMedia) = onItemTapped(localMedia)

    override fun onMediaRemoved(localMedia: LocalMedia) = onItemTapped(localMedia)

    override fun onSelectionFull() {
        ToastUtils.showToast(getString(R.string.imageselect_max_num, maxNum))
    }
}
