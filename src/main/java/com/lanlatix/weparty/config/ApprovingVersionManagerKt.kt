/*
 * One shared manager, created on first access and exposed through its service interface.
 */
package com.lanlatix.weparty.config

val approvingVersionManager: ApprovingVersionService by lazy { ApprovingVersionManager() }
