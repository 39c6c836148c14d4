package com.lanlatix.weparty.module.weldadex.domino

import com.lanlatix.frame.aab.DynamicService

/** The service of the "domino" feature module; ServiceInitializer names its implementation. */
interface IDominoService : DynamicService<IDominoService>
