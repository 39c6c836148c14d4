/*
 * APM launch event under the name "launch", exposing performanceLevel for key "int_key_1".
 */
package apm


/**
 * 埋点事件
 */
class LaunchEvent : ApmEvent("launch", "启动事件") {
    val performanceLevel = ParamSetter("int_key_1")
}
