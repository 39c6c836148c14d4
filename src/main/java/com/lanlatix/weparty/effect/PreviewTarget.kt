package com.lanlatix.weparty.effect

/**
 * A view that plays the preview effect of a reward; its [ViewConfig] says whether the sound plays
 * and hears when the effect has played to its end.
 */
interface PreviewTarget {
    fun setViewConfig(config: ViewConfig)

    interface ViewConfig {
        fun onPlayEnd()

        /** Whether the effect's sound plays; false plays it muted. */
        fun shouldPlay(): Boolean
    }
}
