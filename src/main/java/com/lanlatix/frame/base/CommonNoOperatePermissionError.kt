/*
 * BaseError subtype with no data of its own beyond its type.
 */
package com.lanlatix.frame.base

class CommonNoOperatePermissionError : BaseError()
