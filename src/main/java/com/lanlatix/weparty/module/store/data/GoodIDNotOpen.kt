/*
 * Error for an ID item that is not open; it carries no message.
 */
package com.lanlatix.weparty.module.store.data

import com.lanlatix.frame.base.BaseError

class GoodIDNotOpen: BaseError()
