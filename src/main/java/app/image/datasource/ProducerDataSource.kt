/*
 * Adapts a Fresco Producer into a DataSource by subclassing the adapter, which runs the producer
 * with the given context and reports to the listener. The constructor is private, so instances
 * come only from create.
 */
package app.image.datasource

import com.facebook.imagepipeline.datasource.AbstractProducerToDataSourceAdapter
import com.facebook.imagepipeline.listener.RequestListener2
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.producers.Producer
import com.facebook.imagepipeline.producers.SettableProducerContext

/**
 * ProducerDataSource 是一个具体的 DataSource 实现，用于处理基于 Producer 生成结果的数据源。
 * 实例通过 companion 中的 create 创建。
 */
class ProducerDataSource<T : Any> private constructor(
    producer: Producer<T>,          // 结果生成器，负责生成数据
    settableProducerContext: SettableProducerContext,   // 设置的生成器上下文
    listener: RequestListener2           // 监听器，处理数据源状态的变化
) : AbstractProducerToDataSourceAdapter<T>(producer, settableProducerContext, listener) {

    companion object {

        // 创建具体的数据源实例
        fun <T : Any> create(
            producer: Producer<T>,
            settableProducerContext: SettableProducerContext,
            listener: RequestListener2
        ): DataSource<T> {
            // The declared return type is the DataSource interface, so callers never see this
            // concrete class.
            return ProducerDataSource(producer, settableProducerContext, listener)
        }
    }
}
