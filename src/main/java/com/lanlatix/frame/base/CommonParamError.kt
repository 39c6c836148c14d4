package com.lanlatix.frame.base

/**
 * BaseError subtype whose msg override comes from the constructor, blank by default.
 */
class CommonParamError(override val msg: String = "") : BaseError()
