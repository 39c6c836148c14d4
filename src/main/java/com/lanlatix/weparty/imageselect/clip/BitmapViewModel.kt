/*
 * Writes a bitmap to a content URI as a full-quality JPEG on a background pool and reports the
 * outcome through saveResult. saveBitmap launches in the view model's scope, awaits doSaveBitmap,
 * then sets true or false.
 */
package com.lanlatix.weparty.imageselect.clip

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.util.AppUtil
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BitmapViewModel : ScopedViewModel() {

    private val _bitmap = MutableLiveData<Bitmap>()
    val bitmap: LiveData<Bitmap> = _bitmap

    private val _saveResult = MutableLiveData<Boolean>()
    val saveResult: LiveData<Boolean> = _saveResult

    private suspend fun doSaveBitmap(bitmap: Bitmap, uri: Uri) : Boolean {
        return withContext(Dispatcher.wenextThreadPool){
            val resolver = AppUtil.getAppContext().contentResolver
            var success = false
            // Any exception while opening the stream or compressing gives false instead of
            // propagating.
            return@withContext try {
                // stays false when no output stream could be opened
                resolver.openOutputStream(uri)?.use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG,100,it)
                    success = true
                }
                success
            }catch (e : Exception){
                false
            }finally {
                // Recycled on every path, success or failure, so callers must not draw or reuse
                // the bitmap after calling saveBitmap.
                bitmap.recycle()
            }
        }
    }

    fun saveBitmap(bitmap: Bitmap, saveTo: Uri) {
        coroutineScope.launch {
            try {
                _saveResult.value = doSaveBitmap(bitmap, saveTo)
            }catch (e : IOException){
                _saveResult.value = false
            }
        }
    }
}
