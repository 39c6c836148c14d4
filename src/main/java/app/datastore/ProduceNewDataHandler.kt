/*
 * Recovers from DataStore corruption by returning whatever produceNewData builds from the
 * exception, so that value replaces the corrupt data.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

class ProduceNewDataHandler<T: Any>(val produceNewData: (CorruptionException) -> T): CorruptionHandler<T> {
    @Throws(IOException::class)
    override suspend fun handleCorruption(exception: CorruptionException) = produceNewData(exception)
}
