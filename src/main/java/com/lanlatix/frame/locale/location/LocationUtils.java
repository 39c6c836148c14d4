/*
 * Declares a final class that has no members.
 */
package com.lanlatix.frame.locale.location;

public final class LocationUtils {
}
