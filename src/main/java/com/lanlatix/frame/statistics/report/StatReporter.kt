/*
 * Extends EventReporter without adding any members of its own.
 */
package com.lanlatix.frame.statistics.report

import com.lanlatix.frame.statistics.EventReporter

interface StatReporter : EventReporter
