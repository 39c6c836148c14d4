/*
 * Shrinks picked media before use: compressVideo halves a large video's dimensions and bitrate,
 * and compressImage runs the Compressor library under size and quality limits. Both switch to the
 * IO pool and return a CompressResult carrying the path to use with its width and height. Where
 * compression is skipped or cannot run but the source is still usable, they return the original
 * path as a success rather than failing. Video output goes into the video-progress folder, which
 * clearCache empties.
 */
package com.lanlatix.weparty.imageselect.util

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.CommonIOError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.storage.file.videoProgressPath
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.VideoSizeUtil
import com.lanlatix.weparty.App
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import kotlinx.coroutines.withContext
import app.im.log.Logger
import video.VideoCompressor

/**
 * Halves the resolution and bitrate of a video whose file is larger than [minSizeKB].
 * The result points at the compressed file.
 */
suspend fun compressVideo(path: String, minSizeKB: Int): Result2<CompressResult> {
    // The dimensions are declared outside the try so the catch can tell whether the source was
    // readable before the error.
    return withContext(Dispatcher.ioThreadPool) {
        var width = 0
        var height = 0
        var bitmapRawBitRate = 0
        try {
            val retriever = MediaMetadataRetriever()
            val videoFile = File(path)
            retriever.setDataSource(AppUtil.appContext, Uri.fromFile(videoFile))
            val widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
            // A missing or zero width is treated as an unreadable video and fails at once.
            width = widthText?.toInt() ?: 0
            if (width <= 0) {
                Logger.e("tag_compress", "compressVideo, originWidth <= 0, path:$path")
                return@withContext Result2.Failure(BaseError())
            }

            val heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
            height = heightText?.toInt() ?: 0
            if (height <= 0) {
                Logger.e("tag_compress", "compressVideo, originHeight <= 0, path:$path")
                return@withContext Result2.Failure(BaseError())
            }

            val fileSize = FileUtils.getFileSizeKb(videoFile)
            // Small files are returned unchanged, for example an 800 KB video with minSizeKB 1024.
            if (fileSize <= minSizeKB) {
                return@withContext Result2.Success(CompressResult(path, width, height))
            }

            val bitRateText =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            bitmapRawBitRate = bitRateText?.toInt() ?: 0
            // A missing bitrate leaves no target to halve, so the original is passed on as a
            // success, not a failure.
            if (bitmapRawBitRate <= 0) {
                Logger.e("tag_compress", "compressVideo, bitrate <= 0, path:$path")
                return@withContext Result2.Success(CompressResult(path, width, height))
            }

            // The output is named by the current time in milliseconds.
            val targetPath = File(videoProgressPath.value, "${System.currentTimeMillis()}_compress.mp4").absolutePath
            // Integer halving: 1920x1080 at 8000000 bps becomes 960x540 at 4000000 bps, and an odd
            // 1081 becomes 540.
            val newWidth = width / 2
            val newHeight = height / 2
            val bitRate = bitmapRawBitRate / 2
            VideoCompressor.builder(AppUtil.appContext)
                .input(path)
                .output(targetPath)
                .outWidth(newWidth)
                .outHeight(newHeight)
                .bitrate(bitRate)
                .compress()
            // The compressor call finishes before this line, so the returned path names the
            // written output.
            return@withContext Result2.Success(CompressResult(targetPath, newWidth, newHeight))
        } catch (e: Exception) {
            Logger.e("tag_compress", "compressVideo, e:$e, path:$path")
            // Once both dimensions were read, a later failure, such as one thrown by the
            // compressor, falls back to the original file; only earlier errors become
            // CommonIOError.
            if (width > 0 && height > 0) {
                return@withContext Result2.Success(CompressResult(path, width, height))
            }
            return@withContext Result2.Failure(CommonIOError(e))
        }
    }
}

suspend fun compressImage(
    path: String,
    reqWidth: Int,
    reqHeight: Int,
    maxSizeKB: Int,
    minQuality: Int
): Result2<CompressResult> {
    return withContext(Dispatcher.ioThreadPool) {
        // A missing source file is the only case that returns Failure.
        if (!FileUtils.pathExists(path)) {
            return@withContext Result2.Failure(BaseError(""))
        }

        // Starting from the source file means a thrown compression error leaves the original in
        // place.
        var compressedImageFile = File(path)
        try {
            compressedImageFile = Compressor.compress(App.instance, File(path), Dispatcher.ioThreadPool) {
                resolution(reqWidth, reqHeight)
                quality(minQuality)
                // The limit goes to the library in bytes: 500 KB becomes 512000, computed as a
                // Long.
                size(maxSizeKB * 1024L)
            }
        } catch (e: Exception) {
            Logger.e("tag_compress", "failed to compress image: $path error: ${e.message}")
        }
        // If the compressed file is absent, the original path is used instead.
        val compressedPath = if (compressedImageFile.exists()) compressedImageFile.path else path
        // Dimensions are read from whichever file was chosen, so they match the returned path.
        val mediaSize = VideoSizeUtil.getMediaSize(compressedPath)
        val width: Int = mediaSize.first
        val height: Int = mediaSize.second
        Result2.Success(CompressResult(compressedPath, width, height))
    }
}
