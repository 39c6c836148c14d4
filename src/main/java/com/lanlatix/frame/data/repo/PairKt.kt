/*
 * Adds first and second extension properties on Pairs whose first element is a Long.
 */
package com.lanlatix.frame.data.repo

internal val Pair<Long, *>.first: Long
  get() = first

internal val <D> Pair<Long, D>.second: D
  get() = second
