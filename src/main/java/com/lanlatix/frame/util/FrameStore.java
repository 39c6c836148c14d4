/*
 * Declares an empty final store class with no fields or methods.
 */
package com.lanlatix.frame.util;

public final class FrameStore {
}
