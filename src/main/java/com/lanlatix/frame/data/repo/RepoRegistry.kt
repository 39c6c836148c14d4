/*
 * Abstract registry exposing a map from each data section to its repo.
 */
package com.lanlatix.frame.data.repo

abstract class RepoRegistry<K : Any, T : DataSection<*>> {
    internal abstract val repos: Map<DataSection<*>, DataSectionRepo<K, *>>
}
