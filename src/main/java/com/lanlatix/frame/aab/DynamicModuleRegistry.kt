/*
 * Maps feature names to module instances in a ConcurrentHashMap, for registration and lookup from
 * any thread.
 */
package com.lanlatix.frame.aab

import java.util.concurrent.ConcurrentHashMap

object DynamicModuleRegistry {
    private val modules = ConcurrentHashMap<String, BaseDynamicModule<*>>()
    
    fun register(dynamicModule: BaseDynamicModule<*>) {
        // A second module with the same feature name replaces the first.
        modules[dynamicModule.getFeatureName()] = dynamicModule
    }
    
    fun getModule(featureName: String): BaseDynamicModule<*>? {
        return modules[featureName]
    }
}
