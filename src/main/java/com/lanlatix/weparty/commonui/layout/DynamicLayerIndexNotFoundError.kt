/*
 * Error saying the given id has no defined layer.
 */
package com.lanlatix.weparty.commonui.layout

class DynamicLayerIndexNotFoundError(idName: String): DynamicLayerError("$idName 层级未定义")
