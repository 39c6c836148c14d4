package mediaselect

import com.lanlatix.weparty.imageselect.model.LocalMedia
import com.lanlatix.weparty.imageselect.model.MediaType

/**
 * What MediaSelectViewModel.loadFirstPage lists: the media type, whether gifs are left out (and the
 * largest gif kept when they are not), and the media already selected.
 */
data class MediaSelectConfig(
    val mediaType: MediaType = MediaType.IMAGE,
    val gifExcluded: Boolean = false,
    val maxGifSize: Long = Long.MAX_VALUE,
    val selectedMedia: List<LocalMedia>? = null,
)
