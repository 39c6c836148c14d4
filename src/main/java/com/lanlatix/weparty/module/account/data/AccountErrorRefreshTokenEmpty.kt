/*
 * Empty BaseError subtype; the class alone identifies this account error.
 */
package com.lanlatix.weparty.module.account.data

import com.lanlatix.frame.base.BaseError

class AccountErrorRefreshTokenEmpty() : BaseError() {

}
