/*
 * Names the dynamic feature "email" and supplies EmptyEmailService from createService.
 */
package com.lanlatix.weparty.module.email

import com.lanlatix.frame.aab.BaseDynamicModule

object EmailModule : BaseDynamicModule<IEmailService>(IEmailService::class), IEmailService {

    override fun getFeatureName(): String = "email"

    override fun createService(): IEmailService = EmptyEmailService()
}
