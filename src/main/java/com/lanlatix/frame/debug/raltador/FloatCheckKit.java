/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.lanlatix.frame.debug.raltador;

public final class FloatCheckKit {
}
