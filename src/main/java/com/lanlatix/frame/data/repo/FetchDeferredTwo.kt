/*
 * Fetches a set of keys in one batch from the section's registered repo, paired with the section;
 * an unregistered section yields an empty map.
 */
package com.lanlatix.frame.data.repo

private suspend fun fetchDeferredTwo(
    repository: RepoRegistry<Any, DataSection<*>>,
    section: DataSection<*>,
    keySet: Set<Any>,
    forceUpdate: Boolean,
    cacheDataValidTime: Long
): Pair<DataSection<*>, Map<Any, Any?>> {
    val repo = repository.repos[section] ?: return section to emptyMap<Any, Any?>()
    return section to repo.fetchDataBatch(keySet, forceUpdate, cacheDataValidTime)
}
