/*
 * Maps each item to an integer view type and back to the ItemProvider that creates and binds its
 * views. getViewType scans from the last registered provider to the first, while findProvider
 * scans from the first, so when several providers match, the two may pick different providers. A
 * failed lookup falls back to the default provider.
 */
package app.list.provider

import viewtype.ViewTypeList

// 在 RecyclerView Adapter 中, 提供条目类型与视图持有者的注册功能
// 注册的顺序: 以从后往前的顺序查找第一个满足的条目类型, 返回其条目类型
class ItemProviderRegistry<T>(providerList: List<ItemProvider<T>> = emptyList()) {

    private val lock = Any()
    private val notFoundType = -100

    private val providers = ViewTypeList<ItemProvider<T>>()
    private var defaultProvider: ItemProvider<T> = UnsupportedMessageProvider()
    init {
        providerList.forEach { provider->
            addProvider(provider)
        }
    }

    /**
     * 获取指定位置的条目类型
     */
    fun getViewType(item: T, position: Int): Int {
        // 从后往前, 找到注册的第一个 ItemProvider, 匹配条件成功, 则返回注册的条目类型
        for (index in (providers.size() - 1) downTo 0) {
            if (providers.valueAt(index)?.matches(item) == true) {
                return providers.keyAt(index)
            }
        }
        // -100 lies outside the registered types, which start at 0, so getProvider answers it with
        // the default provider.
        return notFoundType
    }

    /**
     * 获取与指定条目匹配的 ItemProvider
     */
    fun findProvider(item: T): ItemProvider<T> {
        for (index in 0 until providers.size()) {
            val provider = providers.valueAt(index)
            if (provider != null && provider.matches(item)) {
                return provider
            }
        }
        return defaultProvider
    }

    /**
     * 获取指定条目类型的 ItemProvider
     */
    fun getProvider(viewType: Int): ItemProvider<T> {
        return providers.get(viewType)?:defaultProvider
    }

    /**
     * 设置默认的 ItemProvider
     */
    fun setDefaultProvider(defaultProvider: ItemProvider<T>) {
        this.defaultProvider = defaultProvider
    }

    /**
     * 向提供者列表中添加一个提供者
     */
    fun addProvider(provider: ItemProvider<T>?) {
        synchronized(lock) {
            // The current size becomes the new view type, so providers get 0, 1, 2 in order, and a
            // null provider is skipped without using up a type.
            val viewType = providers.size()
            provider ?.let { providers.put(viewType, it) }
        }
    }
}
