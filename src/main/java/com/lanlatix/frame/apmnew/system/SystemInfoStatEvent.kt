/*
 * Report event for system-info statistics. Its action tells whether the event came from a
 * scheduled sample or from a threshold being reached. Callers fill the public parameter setters,
 * while the architecture and the current activity name are set at construction. Those two values
 * therefore describe the moment the event is created, not the moment it is reported.
 */
package com.lanlatix.frame.apmnew.system

import apm.ApmManager
import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

class SystemInfoStatEvent(action: Action) :
  BaseReportEvent("APM-SystemInfo") {

  enum class Action(override val value: String, val desc: String) : EventValue {
    /**
     * Value is the action code exposed through EventValue, and desc is a readable label for it.
     */
    SCHEDULED("1", "定时采样上报"),
    THRESHOLD_REACHED("2", "达到指定阈值时上报")
  }

  override val action: Action = action

  val count = ParamSetter("count")

  val intKey1 = ParamSetter("int_key_1")
  val avgTime = ParamSetter("avg_time")
  val intKey3 = ParamSetter("int_key_3")
  val intKey5 = ParamSetter("int_key_5")
  val intKey6 = ParamSetter("int_key_6")
  val intKey8 = ParamSetter("int_key_8")
  val intKey10 = ParamSetter("int_key_10")

  val longKey2 = ParamSetter("long_key_2")
  val longKey4 = ParamSetter("long_key_4")
  val longKey6 = ParamSetter("long_key_6")
  val longKey8 = ParamSetter("long_key_8")
  val longKey9 = ParamSetter("long_key_9")
  val longKey10 = ParamSetter("long_key_10")

  val doubleKey1 = ParamSetter("double_key_1")

  val eventValue = ParamSetter("event_value")

  /**
   * These are private and set only in init, so callers cannot change them.
   */
  private val strKey1 = ParamSetter("str_key_1")
  private val page = ParamSetter("page")
  val strKey2 = ParamSetter("str_key_2")
  val strKey6 = ParamSetter("str_key_6")
  val strKey7 = ParamSetter("str_key_7")
  val strKey8 = ParamSetter("str_key_8")
  val strKey9 = ParamSetter("str_key_9")
  val strKey10 = ParamSetter("str_key_10")

  init {
    strKey1.setValue(System.getProperty("os.arch"))
    page.setValue(ApmManager.instance.resolveActivityName())
  }
}
