/*
 * Defines the statistics event for the real-name certification flow, reported under the name
 * "user_real_certification". Each instance carries exactly one action, usually a value from the
 * nested Action enum, and is sent only to the WENEXT report type. The ParamSetter properties give
 * fixed keys for the extra values attached to an event, such as id, scene, result code, duration
 * and stage.
 */
package com.lanlatix.weparty.module.certification

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.ReportType

class CertificationStatEvent(
    override val action: EventValue
) : BaseReportEvent("user_real_certification") {

    /**
     * The getter builds a new one-element list on every read, so the report types cannot be
     * changed per instance.
     */
    override val reportTypes: List<ReportType>
        get() = listOf(ReportType.WENEXT)

    /**
     * Each setter is built from a fixed key string. The keys mix snake_case and camelCase
     * ("faceStatus"), so copy them exactly rather than normalising them.
     */
    val idField = ParamSetter("id")
    val typeField = ParamSetter("type")
    val sceneField = ParamSetter("scene")
    val codeField = ParamSetter("code")
    val resultField = ParamSetter("result")
    val durationField = ParamSetter("duration")
    val imageUrlField = ParamSetter("image_url")
    val stageField = ParamSetter("stage")
    val faceStatusField = ParamSetter("faceStatus")
    val uniqueAuthSwitchField = ParamSetter("unique_auth_switch")
    val anchorIdField = ParamSetter("anchor_id")
    val certCodeField = ParamSetter("cert_code")

    /**
     * The value is the string reported as the event's action. The desc is only a human-readable
     * label for the step in the flow.
     */
    enum class Action(override val value: String, val desc: String) : EventValue {
        AAB_ENABLE("aab_unable", "AAB包是否可用"),
        CLICK_ENTRANCE("click_entrance", "点击认证入口"),
        INIT_CONFIG_START("init_st_config_start", "初始化配置"),
        INIT_CONFIG_END("init_st_config_end", "初始化结束"),
        ST_RESULT("on_st_result", "拿到活体检测结果"),
        SERVER_RESULT("server_result", "拿到服务端结果"),
        IMAGE_URL("image_url", "oss图片地址"),
        COST_REPORT("cost", "统计认证耗时"),
        UPDATE_STAGE("update_stage", "动作阶段"),
        EXPOSE_REAL_AUTH_PAGE("expose_real_auth_page", "曝光实名认证页面"),
        CLICK_CONFIRM_SUBMIT("click_confirm_submit", "点击确认提交"),
    }
}
