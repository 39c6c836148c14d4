/*
 * Holds one sampled value with its display text; both can be reassigned.
 */
package com.lanlatix.frame.debug.datasource

class DataPoint(var value: Float, var label: String)
