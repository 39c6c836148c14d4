package com.lanlatix.frame.aab.constant

/**
 * Codes 0 to -100 keep the Play SplitInstallErrorCode values, because onInstallFailure forwards
 * the raw Play code to onFailed. Codes from 1000 upward are local checks or outcomes with no Play
 * counterpart, so the two ranges never collide.
 */
enum class ErrorCode(val code: Int) {

    /****************com.google.android.play.core.splitinstall.SplitInstallErrorCode 删减版*********************/

    /**
     * 安装成功
     */
    NO_ERROR(0),

    /**
     * 安装模块太多
     */
    ACTIVE_SESSIONS_LIMIT_EXCEEDED(-1),

    /**
     * 该模块不可用或所请求的模块不存在
     */
    MODULE_UNAVAILABLE(-2),

    /**
     * 无效的 request
     */
    INVALID_REQUEST(-3),

    /**
     * 不存在的 session
     */
    SESSION_NOT_FOUND(-4),

    /**
     * 不存在的 api
     */
    API_NOT_AVAILABLE(-5),

    /**
     * 网络错误
     */
    NETWORK_ERROR(-6),

    /**
     * 没有权限。
     */
    ACCESS_DENIED(-7),

    /**
     * 有冲突的 session 存在，安装失败
     */
    INCOMPATIBLE_WITH_EXISTING_SESSION(-8),

    /**
     * service died
     */
    SERVICE_DIED(-9),

    /**
     * insufficient_storage
     */
    INSUFFICIENT_STORAGE(-10),

    /**
     * 验证错误
     */
    SPLITCOMPAT_VERIFICATION_ERROR(-11),

    /**
     * 模拟错误
     */
    PLITCOMPAT_EMULATION_ERROR(-12),

    /**
     * 拷贝错误
     */
    SPLITCOMPAT_COPY_ERROR(-13),

    /**
     * 内部错误
     */
    INTERNAL_ERROR(-100),

    /**
     * 非前台
     */
    NOT_FOREGROUND(1000),

    /**
     * 网络不可用
     */
    NOT_NETWORK_AVAILABLE(1001),

    /**
     * google play 服务不可用
     */
    NOT_GOOGLE_SERVICE_AVAILABLE(1002),

    /**
     * 非 SplitInstallException 异常
     */
    NOT_SPLIT_INSTALL_EXCEPTION(1003),

    /**
     * 取消
     */
    CANCEL(1004),
}
