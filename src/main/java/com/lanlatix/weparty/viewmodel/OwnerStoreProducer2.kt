/*
 * Same adapter as OwnerStoreProducer: each invoke calls ownerProducer and returns that owner's
 * viewModelStore.
 */
package com.lanlatix.weparty.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProducer2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
