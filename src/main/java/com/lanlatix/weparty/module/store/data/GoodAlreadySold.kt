/*
 * Error for an item that has already been sold; it carries no message.
 */
package com.lanlatix.weparty.module.store.data

import com.lanlatix.frame.base.BaseError

class GoodAlreadySold : BaseError()
