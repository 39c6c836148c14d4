package com.lanlatix.weparty.module.pk

import com.lanlatix.frame.aab.DynamicService

/** The service of the "pk" feature module; ServiceInitializer names its implementation. */
interface IPKService : DynamicService<IPKService>
