/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanlatix.frame.audio.systemaudiocapture;

public final class SystemAudioCaptureCallback {}
