/*
 * A BaseError subclass, with a message, for storage file write failures.
 */
package com.lanlatix.frame.storage.constant

import com.lanlatix.frame.base.BaseError

class StorageFileWriteError(msg: String) : BaseError(msg)
