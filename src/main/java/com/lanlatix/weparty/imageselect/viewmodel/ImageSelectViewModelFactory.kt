/*
 * Creates the two image-select ViewModels by testing the requested class with isAssignableFrom,
 * and throws IllegalArgumentException for any other class.
 */
package com.lanlatix.weparty.imageselect.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.weparty.imageselect.clip.BitmapViewModel
import com.lanlatix.weparty.imageselect.processor.ImageProcessorViewModel

class ImageSelectViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel: ScopedViewModel = when {
            // Order matters: a supertype such as ScopedViewModel also passes this first test, so
            // asking for it yields a BitmapViewModel.
            modelClass.isAssignableFrom(BitmapViewModel::class.java) -> BitmapViewModel()
            modelClass.isAssignableFrom(ImageProcessorViewModel::class.java) -> ImageProcessorViewModel()
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }

        return viewModel as T
    }
}
