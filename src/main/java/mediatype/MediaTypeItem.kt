package mediatype

import com.lanlatix.weparty.imageselect.model.MediaType

/** A media-type entry of the picker's list; MediaTypeViewBinder calls back by its [type]. */
data class MediaTypeItem(val type: MediaType)
