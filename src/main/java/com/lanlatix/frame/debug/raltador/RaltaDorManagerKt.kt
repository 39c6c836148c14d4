/*
 * One shared RaltaDorManager, created on first access; PerfFloatIcon reaches the manager through
 * it.
 */
package com.lanlatix.frame.debug.raltador

val raltaDorManager: RaltaDorManager by lazy { RaltaDorManager() }
