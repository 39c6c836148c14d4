package com.lanlatix.weparty.module.weldadex.uno

import com.lanlatix.frame.aab.DynamicService

/** The service of the "uno" feature module; ServiceInitializer names its implementation. */
interface IUnoService : DynamicService<IUnoService>
