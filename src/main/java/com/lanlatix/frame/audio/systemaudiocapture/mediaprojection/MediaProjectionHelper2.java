/*
 * Declares an empty final class with no members or behaviour.
 */
package com.lanlatix.frame.audio.systemaudiocapture.mediaprojection;

public final class MediaProjectionHelper2 {
}
