/*
 * A BaseError subclass, with a message, for invalid storage save paths.
 */
package com.lanlatix.frame.storage.constant

import com.lanlatix.frame.base.BaseError

class StorageSavePathError(msg: String) : BaseError(msg)
