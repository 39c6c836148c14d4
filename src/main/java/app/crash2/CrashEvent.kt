/*
 * Declares the crash event, passing "crash" and "崩溃" to ApmEvent, with one ParamSetter field per
 * report parameter. Each field wraps a literal key string, so the string, not the property name,
 * is the reported key.
 */
package app.crash2

import apm.ApmEvent

/**
 * 崩溃事件及其上报参数
 */
class CrashEvent : ApmEvent("crash", "崩溃") {

    /**
     * Named keys come first, and the numbered typed groups follow.
     */
    val typeKey: ParamSetter = ParamSetter("type")
    val nameKey: ParamSetter = ParamSetter("name")
    val opKey: ParamSetter = ParamSetter("op")
    val pageKey: ParamSetter = ParamSetter("page")

    // long
    val longKey1: ParamSetter = ParamSetter("long_key_1")

    val contentKey: ParamSetter = ParamSetter("content")

    // double
    val doubleKey1: ParamSetter = ParamSetter("double_key_1")
    /**
     * In numbered keys the property suffix matches the key suffix; for example, doubleKey4 wraps
     * "double_key_4".
     */
    val doubleKey2: ParamSetter = ParamSetter("double_key_2")
    val doubleKey3: ParamSetter = ParamSetter("double_key_3")
    val doubleKey4: ParamSetter = ParamSetter("double_key_4")
    val doubleKey5: ParamSetter = ParamSetter("double_key_5")

    // int
    val intKey1: ParamSetter = ParamSetter("int_key_1")
    val intKey2: ParamSetter = ParamSetter("int_key_2")
    val intKey3: ParamSetter = ParamSetter("int_key_3")

    // string
    val strKey1: ParamSetter = ParamSetter("str_key_1")
    val strKey2: ParamSetter = ParamSetter("str_key_2")
    val strKey3: ParamSetter = ParamSetter("str_key_3")
    val strKey4: ParamSetter = ParamSetter("str_key_4")
    val strKey5: ParamSetter = ParamSetter("str_key_5")
    val strKey6: ParamSetter = ParamSetter("str_key_6")
    val strKey7: ParamSetter = ParamSetter("str_key_7")
    val strKey8: ParamSetter = ParamSetter("str_key_8")
    val strKey9: ParamSetter = ParamSetter("str_key_9")

    /**
     * The two-digit suffix carries through as well, so this wraps "str_key_10".
     */
    val strKey10: ParamSetter = ParamSetter("str_key_10")

    // int
    val intKey9: ParamSetter = ParamSetter("int_key_9")
    /**
     * Int numbering goes from 3 straight to 9, and long from 1 to 9; only the keys declared here
     * exist on this event.
     */
    val intKey10: ParamSetter = ParamSetter("int_key_10")

    // long
    val longKey9: ParamSetter = ParamSetter("long_key_9")
    val longKey10: ParamSetter = ParamSetter("long_key_10")
}
