/*
 * A BaseError subclass, with a message, for storage file unzip failures.
 */
package com.lanlatix.frame.storage.constant

import com.lanlatix.frame.base.BaseError

class StorageFileUnzipError(msg: String) : BaseError(msg)
