/*
 * Holds a value typed Any, so enums can carry strings or Ints.
 */
package com.lanlatix.frame.statistics

interface EventValue {
    val value: Any
}
