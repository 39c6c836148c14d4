/*
 * Empty BaseError subtype; callers tell this error apart by class.
 */
package com.lanlatix.weparty.module.account.data

import com.lanlatix.frame.base.BaseError

class AccountNotLoginError : BaseError() {

}
