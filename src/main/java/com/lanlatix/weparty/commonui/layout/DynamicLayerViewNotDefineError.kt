/*
 * Error saying the given id has no view implementation defined.
 */
package com.lanlatix.weparty.commonui.layout

class DynamicLayerViewNotDefineError(idName: String) : DynamicLayerError("$idName 未定义实现控件")
