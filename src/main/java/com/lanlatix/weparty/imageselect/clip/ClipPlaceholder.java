/*
 * Declares an empty final class with no members.
 */
package com.lanlatix.weparty.imageselect.clip;

public final class ClipPlaceholder {
}
