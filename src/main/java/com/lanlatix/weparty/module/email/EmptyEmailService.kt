package com.lanlatix.weparty.module.email

/** EmailModule's fallback until the feature's implementation is installed. */
class EmptyEmailService : IEmailService
