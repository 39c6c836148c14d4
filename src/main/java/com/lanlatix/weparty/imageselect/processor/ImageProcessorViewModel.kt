package com.lanlatix.weparty.imageselect.processor

import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel

/** The picker's image-processing view model, as ImageSelectViewModelFactory creates it. */
class ImageProcessorViewModel : ScopedViewModel()
