package cache;

/** Key of an entry in a memory cache; the string names the cached source. */
public interface CacheKey {
    String getCacheKey();
}
