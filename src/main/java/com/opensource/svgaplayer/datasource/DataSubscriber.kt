/*
 * Callbacks a data source runs on the executor given at subscription, one per outcome or progress
 * change.
 */
package com.opensource.svgaplayer.datasource

interface DataSubscriber<T> {

  fun onCancellation(dataSource: DataSource<T>)  // 取消

  fun onProgressUpdate(dataSource: DataSource<T>)  // 进度更新

  fun onFailure(dataSource: DataSource<T>)  // 失败

  fun onNewResult(dataSource: DataSource<T>) // 新的结果
}
