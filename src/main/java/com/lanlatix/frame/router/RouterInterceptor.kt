package com.lanlatix.frame.router

import app.callback.ReqCallback

interface RouterInterceptor {
    fun getInterceptors(): Array<ReqCallback>
}
