/*
 * Holds one asynchronous result with a status that leaves IN_PROGRESS at most once, for SUCCESS or
 * FAILURE. Progress, result and failure are changed under the instance lock. Subscribers are
 * notified afterwards on their own executors. Closing drops the result, cancels subscribers if
 * still in progress, and makes every later setter return false.
 */
package com.opensource.svgaplayer.datasource

import android.util.Pair
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor

abstract class AbstractDataSource<T> : DataSource<T> {
  enum class DataSourceStatus {
    IN_PROGRESS, // 进行中
    SUCCESS, // 成功
    FAILURE // 失败
  }

  private var isClosed = false
  private var dataSourceStatus = DataSourceStatus.IN_PROGRESS
  /**
   * Subscribers are only queued while in progress; a finished source notifies a late subscriber
   * once without keeping it.
   */
  private val mSubscribers = ConcurrentLinkedQueue<Pair<DataSubscriber<T>, Executor>>()

  private var result: T? = null

  private var failureThrowable: Throwable? = null
  private var progress = 0

  @Synchronized
  final override fun getResult(): T? {
    return result
  }

  @Synchronized
  final override fun getFailureCause(): Throwable? {
    return failureThrowable
  }

  @Synchronized
  final override fun getProgress(): Int {
    return progress
  }

  @Synchronized
  override fun hasResult(): Boolean {
    return result != null
  }


  @Synchronized
  override fun isFinished(): Boolean {
    return dataSourceStatus != DataSourceStatus.IN_PROGRESS
  }

  @Synchronized
  private fun isClosedButUnfinished(): Boolean {
    return isClosed && !isFinished()
  }

  /**
   * 通知订阅者
   */
  private fun notifySubscribers() {
    // Both flags are read once, so every subscriber in this pass is told the same outcome.
    val failed = hasFailed()
    val closedButUnfinished = isClosedButUnfinished()
    for (subscriber in mSubscribers) {
      notifySubscriber(subscriber.first, subscriber.second, failed, closedButUnfinished)
    }
  }

  fun releaseResult(value: T?) {
  }

  /**
   * 更新进度
   */
  private fun notifyProgressUpdate() {
    for (subscriber in mSubscribers) {
      val dataSubscriber = subscriber.first
      subscriber.second.execute((Runnable { dataSubscriber.onProgressUpdate(this) }))
    }
  }

  @Synchronized
  open fun hasFailed(): Boolean {
    return dataSourceStatus == DataSourceStatus.FAILURE
  }

  override fun subscribe(dataSubscriber: DataSubscriber<T>, executor: Executor) {
    val shouldNotify:Boolean
    synchronized(this){
      // Subscribing to a closed source is silently ignored, with no callback.
      if (isClosed) {
        return
      }
      if (dataSourceStatus == DataSourceStatus.IN_PROGRESS) {
        mSubscribers.add(Pair.create(dataSubscriber, executor))
      }
      // An in-progress source that already holds an intermediate result notifies the new
      // subscriber at once as well as queuing it.
      shouldNotify = hasResult() || isFinished() || isClosedButUnfinished()
    }
    if (shouldNotify) {
      notifySubscriber(dataSubscriber, executor, hasFailed(), isClosedButUnfinished())
    }
  }

  @Synchronized
  private fun updateProgress(progress: Int): Boolean {
    // Progress only moves forward: after 40, an update to 30 is rejected and returns false.
    if (isClosed || dataSourceStatus != DataSourceStatus.IN_PROGRESS || progress < this.progress) {
      return false
    }
    this.progress = progress
    return true
  }

  private fun setResultInternal(value: T?, isLast: Boolean): Boolean {
    val oldResult: T?
    synchronized(this) {
      if (isClosed || dataSourceStatus != DataSourceStatus.IN_PROGRESS) {
        return false
      }
      // A non-final result keeps the status IN_PROGRESS, so later setResult calls are still
      // accepted.
      if (isLast) {
        dataSourceStatus = DataSourceStatus.SUCCESS
        progress = 100
      }

      // Setting the same instance again releases nothing; a different value hands the previous one
      // to releaseResult outside the lock.
      oldResult = if (this.result !== value) {
        this.result.also { this.result = value }
      } else {
        null
      }
    }

    oldResult?.let {
      releaseResult(it)
    }
    return true
  }




  /**
   * A second call returns false; the result is dropped in both the finished and the unfinished
   * case.
   */
  override fun close(): Boolean {
    val oldResult: T?
    synchronized(this) {
      if (isClosed) {
        return false
      }
      isClosed = true
      oldResult = result
      result = null
    }
    oldResult?.let {
      releaseResult(it)
    }
    // Only an unfinished source notifies; its subscribers get onCancellation because isClosed is
    // now true.
    if (!isFinished()) {
      notifySubscribers()
    }
    synchronized(this) {
      mSubscribers.clear()
    }
    return true
  }

  @Synchronized
  private fun tryFailure(throwable: Throwable): Boolean {
    // A failure is recorded only once and only while open and in progress; later failures or
    // results are refused.
    if (isClosed || dataSourceStatus != DataSourceStatus.IN_PROGRESS) {
      return false
    }
    dataSourceStatus = DataSourceStatus.FAILURE
    failureThrowable = throwable
    return true
  }

  open fun setResult(value: T?, isLast: Boolean): Boolean {
    val result = setResultInternal(value, isLast)
    if (result) {
      notifySubscribers()
    }
    return result
  }

  open fun setFailure(throwable: Throwable): Boolean {
    val result = tryFailure(throwable)
    if (result) {
      notifySubscribers()
    }
    return result
  }

  open fun setProgress(progress: Int): Boolean {
    val result = updateProgress(progress)
    if (result) {
      notifyProgressUpdate()
    }
    return result
  }

  private fun notifySubscriber(
    subscriber: DataSubscriber<T>?,
    executor: Executor,
    failed: Boolean,
    isUnFinished: Boolean
  ) {
    // The callback runs on the subscriber's executor and chooses failure first, then cancellation,
    // else new result.
    executor.execute((Runnable {
      if (failed) {
        subscriber!!.onFailure(this)
      } else if (isUnFinished) {
        subscriber!!.onCancellation(this)
      } else {
        subscriber!!.onNewResult(this)
      }
    }))

  }
}
