/*
 * Data source fed by a producer: the producer's value is stored as the final result, and closing
 * the source also closes the producer.
 */
package com.opensource.svgaplayer.datasource

import com.opensource.svgaplayer.producer.Producer

class ProducerDataSource<T>(private var producer: Producer<T>?) : AbstractDataSource<T>() {

  fun setResultFromProducer(result: T): Boolean {
    // A null value throws NullPointerException instead of being stored; a non-null value ends the
    // source with SUCCESS at once.
    return super.setResult(result.requireNonNull(), true)
  }

  override fun setFailure(throwable: Throwable): Boolean {
    return super.setFailure(throwable)
  }

  override fun setProgress(progress: Int): Boolean {
    return super.setProgress(progress)
  }

  override fun close(): Boolean {
    val oldProducer = producer
    // The field is cleared first, so a repeated close finds no producer to close and toString
    // shows null.
    producer = null
    // 设置为null,再关闭
    oldProducer?.close()
    return super.close()
  }

  private fun T.requireNonNull(): T {
    this ?: throw NullPointerException()
    return this
  }

  override fun toString(): String {
    val isFinished = isFinished()
    val hasFailed = hasFailed()
    return "SvgaDataSource(" +
      "producer:" + producer +
      ", isFinished:" + isFinished +
      ", hasFailed:" + hasFailed +
      ")"
  }

}
