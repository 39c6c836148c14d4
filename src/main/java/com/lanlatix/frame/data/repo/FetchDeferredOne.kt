/*
 * Fetches one key from the section's registered repo and pairs the result with the section; an
 * unregistered section yields an empty map.
 */
package com.lanlatix.frame.data.repo

private suspend fun fetchDeferredOne(
    repository: RepoRegistry<Any, DataSection<*>>,
    section: DataSection<*>,
    key: Any,
    forceUpdate: Boolean,
    cacheDataValidTime: Long
): Pair<DataSection<*>, Any?> {
    val repo = repository.repos[section] ?: return section to emptyMap<Any, Any>()
    return section to repo.fetchData(key, forceUpdate, true, cacheDataValidTime)
}
