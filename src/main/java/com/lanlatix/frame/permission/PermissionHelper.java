/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanlatix.frame.permission;

public final class PermissionHelper {
}
