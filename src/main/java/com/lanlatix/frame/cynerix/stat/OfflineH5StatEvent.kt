/*
 * Defines one analytics event for the offline H5 feature, reported under a fixed event name passed
 * to BaseReportEvent. The action chosen at construction says which stage is being reported, such
 * as sniffing, manifest handling, package install, matching, loading or storage usage. The
 * ParamSetter fields name the parameter keys the event can carry. The nested enums supply the
 * step, reason and load-type values for those keys.
 */
package com.lanlatix.frame.cynerix.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * The action is fixed when the event is built, so each instance reports a single stage from Action
 * or another EventValue.
 */
class OfflineH5StatEvent(override val action: EventValue) : BaseReportEvent("offline_h5_v3") {

    val opKey = ParamSetter("op")
    val durationKey = ParamSetter("duration")
    val resultKey = ParamSetter("result")
    val reasonKey = ParamSetter("reason")

    /**
     * These numbered slots have no fixed meaning of their own, so what each one holds depends on
     * the action being reported.
     */
    val strKey1 = ParamSetter("str_key_1")
    val strKey2 = ParamSetter("str_key_2")
    val strKey3 = ParamSetter("str_key_3")
    val strKey4 = ParamSetter("str_key_4")
    val strKey5 = ParamSetter("str_key_5")

    val intKey1 = ParamSetter("int_key_1")
    val intKey2 = ParamSetter("int_key_2")
    val intKey3 = ParamSetter("int_key_3")

    val longKey1 = ParamSetter("long_key_1")

    val typeKey = ParamSetter("type")
    val webUrlKey = ParamSetter("web_url")

    val strKey6 = ParamSetter("str_key_6")
    val strKey7 = ParamSetter("str_key_7")
    val strKey8 = ParamSetter("str_key_8")

    val longKey3 = ParamSetter("long_key_3")

    /**
     * Each entry pairs its EventValue value with a separate desc label that is declared only in
     * this class.
     */
    enum class Action(override val value: String, val desc: String) : EventValue {
        SNIFF("sniff", "嗅探流程"),
        MANIFEST("manifest", "清单流程"),
        PACKAGE("package", "离线包安装流程"),
        MATCH("match", "匹配流程"),
        LOAD("load", "加载流程"),
        STORAGE_USAGE("storage_usage", "存储使用情况"),
    }

    enum class SniffStep(override val value: String, val desc: String) : EventValue {
        DOWNLOAD("download", "下载"),
        PARSE("parse", "解析")
    }

    /**
     * Reason values explain why a step failed, covering signature, unzip, rename, manifest and
     * package lookup failures.
     */
    enum class Reason(override val value: String, val desc: String) : EventValue {
        SIGNATURE_ERROR("signature_error", "签名错误"),

        UNZIP_ERROR("unzip_error", "解压错误"),
        RENAME_ERROR("rename_error", "重命名错误"),

        MANIFEST_PACKAGES_EMPTY("manifest_packages_empty", "manifest.packages为空"),

        MANIFEST_NO_MATCH_PACKAGE("manifest_no_match_package", "manifest.packages中没有能匹配url的"),

        PACKAGE_NOT_FOUND("package_not_found", "离线包未找到"),

        PACKAGE_DEPENDENCY_NOT_FOUND("package_dependency_not_found", "离线包依赖包未找到"),

        NO_LOCAL_OLD_VERSION("no_local_old_version", "没有本地旧版本"),

        NO_AVAILABLE_PACKAGE("no_available_package", "没有可用的离线包")
    }

    enum class ManifestStep(override val value: String, val desc: String) : EventValue {
        DOWNLOAD("download", "下载"),
        PARSE("parse", "解析"),
        VERIFY_SIGNATURE("verify_signature", "校验签名")
    }

    enum class PackageStep(override val value: String, val desc: String) : EventValue {
        DOWNLOAD("download", "下载"),
        UNZIP("unzip", "解压"),
        VERIFY_ZIP_MD5("verify_md5_zip", "校验ZIP包MD5"),
        VERIFY_CONTENT("verify_content", "校验解压后内容")
    }

    /**
     * This enum has steps for waiting on initialisation, finding and checking a package, falling
     * back to a local old version, and finishing.
     */
    enum class MatchStep(override val value: String, val desc: String) : EventValue {
        WAIT_INIT_JOB("wait_init_job", "等待初始化任务"),
        FIND_MATCH_PACKAGE_IN_MANIFEST("find_match_package_in_manifest", "查找匹配的离线包"),
        CHECK_MATCH_VERSION("check_match_version", "检查匹配的离线包版本"),
        FALLBACK_LOCAL_OLD_VERSION("fallback_to_local_old_version", "回退本地旧版本"),
        FINISH("finish", "完成")
    }

    /**
     * The value separates online loading from offline loading.
     */
    enum class LoadType(override val value: String, val desc: String) : EventValue {
        ONLINE("online", "在线"),
        OFFLINE("offline", "离线")
    }
}
