/*
 * Folds each section's key-value map into a copy of the previous result, saves that copy as the
 * new previous result, and emits it.
 */
package com.lanlatix.frame.data.repo

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

private suspend fun combineCollect(
    collector: FlowCollector<Map<Any, TypedValueMap<*>>>,
    pairs: Array<Pair<DataSection<*>, Map<Any, Any?>>>,
    lastResult: Ref.ObjectRef<Map<Any, TypedValueMap<*>>>
) {
    val combined = lastResult.element.toMutableMap()
    for ((section, data) in pairs) {
        for ((key, value) in data) {
            val entry = combined.getOrPut(key) { TypedValueMap<DataSection<*>>() }
            // A null value skips the put, but getOrPut has already left an empty entry for that
            // key.
            if (value != null) entry.put(section, value)
        }
    }
    lastResult.element = combined
    collector.emit(combined)
}
