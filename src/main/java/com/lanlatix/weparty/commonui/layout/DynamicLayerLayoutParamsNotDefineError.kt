/*
 * Error saying the given id has no defined LayoutParams.
 */
package com.lanlatix.weparty.commonui.layout

class DynamicLayerLayoutParamsNotDefineError(idName: String) : DynamicLayerError("$idName 未定义LayoutParams")
