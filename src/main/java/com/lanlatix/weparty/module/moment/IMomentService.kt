package com.lanlatix.weparty.module.moment

import com.lanlatix.frame.aab.DynamicService

/** The service of the "moment" feature module; ServiceInitializer names its implementation. */
interface IMomentService : DynamicService<IMomentService>
