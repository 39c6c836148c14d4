/*
 * Provides one shared, lazily built NetDiagnostics, exposed only through the
 * NetDiagnosticsExecutor type.
 */
package com.lanlatix.frame.netdiag

/**
 * Default lazy mode is synchronized, so concurrent first reads still construct one instance.
 */
val netDiagnosticsManager: NetDiagnosticsExecutor by lazy { NetDiagnostics() }
