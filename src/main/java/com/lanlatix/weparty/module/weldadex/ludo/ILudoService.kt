package com.lanlatix.weparty.module.weldadex.ludo

import com.lanlatix.frame.aab.DynamicService

/** The service of the "ludo" feature module; ServiceInitializer names its implementation. */
interface ILudoService : DynamicService<ILudoService>
