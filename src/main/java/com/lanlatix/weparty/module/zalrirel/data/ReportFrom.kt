package com.lanlatix.weparty.module.zalrirel.data

/** The screen a report is made from; the report dialogs pass it through to the report service. */
enum class ReportFrom
