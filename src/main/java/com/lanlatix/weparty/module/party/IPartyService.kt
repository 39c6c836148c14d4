package com.lanlatix.weparty.module.party

import com.lanlatix.frame.aab.DynamicService

/** The service of the "party" feature module; ServiceInitializer names its implementation. */
interface IPartyService : DynamicService<IPartyService>
