/*
 * Declares a private suspending function taking a key, a section and data.
 */
package com.lanlatix.frame.data.repo

private suspend fun updateDataSync(
    key: Any,
    dataSections: DataSection<Any>,
    data: Any
) { }
