/*
 * Event value pairing the reported value string with a description.
 */
package apm

import com.lanlatix.frame.statistics.EventValue

class StatParam (override val value:String, val desc:String): EventValue
