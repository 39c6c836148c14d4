package cacheitem

/** One cached item of a paged list (PagedCacheSource.pages). */
interface ResStrings
