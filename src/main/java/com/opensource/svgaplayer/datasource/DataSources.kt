/*
 * Builds data sources that have already failed; each get of the supplier creates a new settable
 * source holding the given failure.
 */
package com.opensource.svgaplayer.datasource

import svga.support.Provider2

class DataSources {
  companion object {
    class FailedDataSourceSupplier<T>(private val failure: Throwable) :
      Provider2<DataSource<T>> {
      override fun get(): DataSource<T> {
        return DataSources.immediateFailure(failure)
      }
    }

    fun <T> immediateFailure(failure: Throwable): DataSource<T> {
      val dataSource: SettableDataSource<T> = SettableDataSource.create()
      // The failure is set before anyone subscribes, so each later subscriber gets onFailure at
      // once.
      dataSource.setFailure(failure)
      return dataSource
    }

    fun <T> failedSupplier(failure: Throwable): Provider2<DataSource<T>> {
      return FailedDataSourceSupplier(failure)
    }
  }
}
