package com.lanlatix.frame.util

/** The current network type, as [getNetworkType] gives it. */
val networkType: String get() = getNetworkType()

/** The current network operator, as [getNetworkOperator] gives it. */
val networkOperator: String get() = getNetworkOperator()
