/*
 * Rethrows every DataStore corruption exception unchanged, so corrupt data surfaces as an error.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ThrowCorruptionHandler<T: Any> : CorruptionHandler<T> {
    @Throws(CorruptionException::class)
    override suspend fun handleCorruption(exception: CorruptionException) = throw exception
}
