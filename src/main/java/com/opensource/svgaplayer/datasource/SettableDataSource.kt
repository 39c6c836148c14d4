/*
 * Plain data source created only through create(), whose result, failure and progress are set by
 * callers.
 */
package com.opensource.svgaplayer.datasource

class SettableDataSource<T> private constructor() : AbstractDataSource<T>() {
  companion object{
    fun <T> create(): SettableDataSource<T> {
      return SettableDataSource()
    }
  }
}
