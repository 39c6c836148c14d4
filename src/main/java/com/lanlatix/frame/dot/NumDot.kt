/*
 * A count dot that is visible only when num is greater than zero.
 */
package com.lanlatix.frame.dot

data class NumDot(val num: Int) : BaseDot(num > 0)
