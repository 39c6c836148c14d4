package com.lanlatix.weparty.module.email

import com.lanlatix.frame.aab.DynamicService

/** The service of the "email" feature module; ServiceInitializer names its implementation. */
interface IEmailService : DynamicService<IEmailService>
