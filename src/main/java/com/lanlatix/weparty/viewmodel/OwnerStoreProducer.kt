/*
 * Wraps an owner-supplying function as a ViewModelStore supplier; each invoke calls ownerProducer
 * again rather than caching the owner.
 */
package com.lanlatix.weparty.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 一个代理类，用于懒加载获取[ViewModelStore]
 * @property ownerProducer Function0<ViewModelStoreOwner> 通过这个调用以外部函数为owner
 */
class OwnerStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
