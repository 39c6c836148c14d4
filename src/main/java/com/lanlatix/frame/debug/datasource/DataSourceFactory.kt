/*
 * Builds a new DataSource for the given DataType on every call. The when has no else branch, so a
 * DataType added without a case here fails to compile.
 */
package com.lanlatix.frame.debug.datasource

object DataSourceFactory {
    fun create(type: DataType): DataSource {
        return when(type) {
            DataType.CPU -> CpuDataSource()
            DataType.RAM -> RamDataSource()
            DataType.FPS -> FpsDataSource()
            DataType.Thread -> ThreadDataSource()
            DataType.Network -> NetworkDataSource()
        }
    }
}
