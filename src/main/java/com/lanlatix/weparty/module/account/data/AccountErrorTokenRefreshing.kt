/*
 * Empty BaseError subtype whose class alone marks this account error.
 */
package com.lanlatix.weparty.module.account.data

import com.lanlatix.frame.base.BaseError

class AccountErrorTokenRefreshing() : BaseError() {

}
