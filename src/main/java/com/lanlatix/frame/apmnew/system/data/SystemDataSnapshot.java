/*
 * Declares an empty final class with no fields or methods.
 */
package com.lanlatix.frame.apmnew.system.data;

public final class SystemDataSnapshot {}
