/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanlatix.frame.sound.systemmedia;

public final class SystemMediaHelper {
}
