/*
 * Contract for one asynchronous result that callers may poll for result, progress and failure, or
 * subscribe to with an executor.
 */
package com.opensource.svgaplayer.datasource

import java.util.concurrent.Executor

interface DataSource<T> {
  //不管结果成功与否，都是获得结果
  fun getResult(): T?

  //进度
  fun getProgress(): Int

  fun hasResult(): Boolean

  //是否已结束（成功或失败）
  fun isFinished():Boolean

  //触发关闭数据资源，false 已经关闭过
  fun close(): Boolean

  fun subscribe(dataSubscriber: DataSubscriber<T>, executor: Executor)

  fun getFailureCause(): Throwable?
}
