/*
 * Exposes a read-only maximum stream count as a single property.
 */
package com.lanlatix.frame.sound.soundpool

interface MaxStreamsProvider {
    val maxStreams: Int
}
