package com.lanlatix.weparty.config

/**
 * Each constant carries the numeric id used as a config key; GlobalConfigResponse maps these ints
 * to their JSON strings. Ids are neither contiguous nor in declaration order (370, 405 and 406 sit
 * among smaller ids). Add new types by id, not by position, and keep every id unique: lookup
 * returns only the first match.
 */
enum class GlobalConfigType(val value: Int) {
    // banner角标
    GLOBAL_ROOM_BANNER(4),
    // 拉新活动
    GLOBAL_ROOM_ACTIVITY(5),
    // 域名替换
    GLOBAL_REPLACE_HOST(6),
    // 合法js链接
    GLOBAL_JS_HOST_WHITELIST(7),
    // 新版本拉取配置优先级
    GLOBAL_NEW_VERSION_PRIORITY(9),
    // 备选域名
    GLOBAL_BACKUP_HOST(16),
    // 强制使用cnd渲染
    GLOBAL_WEB_FORCE_CND(17),
    // h5配置
    GLOBAL_WEB_CONFIG(18),
    // 房间cp活动
    GLOBAL_ROOM_CP_ACTIVITY(19),
    // 强制更新提示
    GLOBAL_FORCE_UPDATE(20),
    // 家族房间置顶
    GLOBAL_TOP_FAMILY_ROOM(22),
    // 世界杯球队支持信息
    GLOBAL_WORLD_CUP_ROOM_TEAM_SUPPORT(24),
    // 世界杯 topN 球队信息
    GLOBAL_WORLD_CUP_TOP8_TEAMS(25),
    // 排行样式配置
    GLOBAL_RANK_STYLE(26),
    // 房间欢迎语配置
    GLOBAL_ROOM_WELCOME_MSG(28),
    // 新用户 进入房间 打招招呼文案库
    GLOBAL_WELCOME_NEW_SAY_HI(29),
    // 守护配置
    GLOBAL_ROOM_GUARD_TREASURE(31),
    // 房间音乐
    GLOBAL_ROOM_MUSIC(32),
    // 房间ludo
    GLOBAL_LUDO_ENTRANCE(35),
    // 跨房飘屏等级开关
    GLOBAL_BROADCAST_SWITCH_LEVEL(36),
    // 自定义主题
    GLOBAL_CUSTOM_THEME_CONFIG(37),
    // 押注PK
    GLOBAL_BETTING_PK(38),
    // 房间麦位人数配置活动
    GLOBAL_ROOM_ON_MIC_MODE(40),
    // 分享链接类型
    GLOBAL_SHARE_DYNAMIC_LINK_PREFIX(370),
    // 房间列表入口配置
    GLOBAL_ROOM_LIST_ENTRANCE(41),
    // 动态头像等级配置
    GLOBAL_DYNAMIC_AVATAR_LEVEL(42),
    // 房间封面动态view配置
    GLOBAL_DYNAMIC_ROOM_COVER(43),
    // 房间时限礼物配置
    GLOBAL_ROOM_LIMIT_TIME_GIFT(46),
    // 房间lucky number 配置
    GLOBAL_ROOM_LUCKY_NUMBER(47),
    // 头条随机播放
    GLOBAL_HEADLINE_RANDOM_PLAY(48),
    // 房间婚礼排麦配置
    GLOBAL_ROOM_WEDDING_MIC_MODE_ALLOW_CONFIG(49),
    // 房间婚礼祝福配置
    GLOBAL_ROOM_WEDDING_BLESSING_CONFIG(50),
    // Moment tab icon 配置
    GLOBAL_HOME_TAB_MOMENT(51),
    // 车播礼物
    GLOBAL_ROOM_CAR_EFFECT(52),
    // 房间礼物特效置顶
    GLOBAL_ROOM_GIFT_EFFECT(53),
    // 视频房拉新活动
    GLOBAL_ROOM_RED_PACKET_DIALOG(54),
    // 房间麦位特效 形象展示配置
    GLOBAL_ROOM_EFFECT_CONFIG_SETTING(55),
    // 充值套餐配置
    GLOBAL_RECHARGE_PACKAGE(56),
    // 视频房对应等级限制
    GLOBAL_VIDEO_ROOM_ENTRANCE_LEVEL_LIMIT(57),
    GLOBAL_CDN_RESIZE(60),
    // 游戏快捷回复
    GLOBAL_GAME_QUICK_MESSAGE(61),
    // SVIP 麦位特效
    GLOBAL_ROOM_SVIP_MIC_EFFECT_CONFIG(67),
    // 发送和挤兑红包配置
    GLOBAL_SEND_RED_PACKET_CONFIG(68),
    // 房间装饰配置
    GLOBAL_ROOM_DECORATION_CONFIG(75),
    // 线上url配置
    GLOBAL_URL_CONFIG(76),
    // 注销提示文案
    GLOBAL_DELETA_ACCOUNT_TIPS(77),
    // TeenPatti游戏版本信息
    GLOBAL_TEENPATTI_VERSION_INFO(80),
    // 俄罗斯转盘游戏版本信息
    GLOBAL_RUSSIAN_TURNTABLE_VERSION_INFO(81),
    // 贪吃宝箱游戏版本信息
    GLOBAL_GREEDYBOX_VERSION_INFO(82),
    // 德州牛仔游戏版本信息
    GLOBAL_TEXAS_COWBOY_VERSION_INFO(83),
    // 财富老虎机游戏版本信息
    GLOBAL_JACKPOT_SLOT_VERSION_INFO(84),
    // 龙虎斗游戏版本信息
    GLOBAL_DRAGON_TIGER_FIGHT_VERSION_INFO(85),
    // 冲天火箭游戏版本信息
    GLOBAL_ROCKET_CRUSH_VERSION_INFO(405),
    // lucky coin游戏区服配置
    GLOBAL_CONFIG_LUCKY_COIN_REGION(86),
    // 过审版本号
    GLOBAL_APPROVING_VERSION(90),
    // 1v1开关
    GLOBAL_CALL_1V1(97),
    // 男性充值任务活动开关
    GLOBAL_MALE_DAILY_CHARGE_ACTIVITY_SWITCH(99),
    // 认证配置下发
    GLOBAL_CERTIFICATION_CONFIG(102),
    // 语音聊天被拒绝的次数阈值
    GLOBAL_VOICE_CALL_REFUSE_TIMES_THRESHOLD(103),
    // 女性日报开关
    GLOBAL_FEMALE_DAILY_REPORT(104),
    // MiniSlot
    GLOBAL_MINI_SLOT(107),
    // 用户头像限制最小值配置
    GLOBAL_USER_IMAGE_MIN_SIZE(108),
    // 普通图片的最大值
    GLOBAL_NORMAL_IMAGE_MAX_SIZE(109),
    // wk 充值活动id
    GLOBAL_WEEK_RECHARGE_ACTIVITY_ID(111),
    // wk 充值抽奖活动id
    GLOBAL_WEEK_RECHARGE_LOTTERY_ID(112),
    GLOBAL_STORE_ID_DIGIT(121),
    // 视频房播放器渲染方式
    GLOBAL_VIDEO_ROOM_PLAYER_LOAD_TYPE(130),
    // VIDEO 接口配置
    GLOBAL_VIDEO_CONFIG(131),
    // 视频房是否覆装开关
    GLOBAL_VIDEO_LIVE_ROOM_SWITCH(133),
    // 房间上麦权限控制
    GLOBAL_ROOM_ACCESS_OF_MIC(136),
    // 活动相关的预配置
    GLOBAL_ACTIVITY_CONFIG(138),
    // 游戏新用户奖励开关
    GLOBAL_GAME_NEW_USER_REWARD_SWITCH(142),
    // 美颜特效配置
    GLOBAL_BEAUTY_EFFECT_CONFIG_V2(148),
    // 房间等级配置
    GLOBAL_ROOM_LEVEL(150),
    // 房间成员等级配置
    GLOBAL_ROOM_MEMBER_LEVEL(151),
    // 首页用户tab配置
    GLOBAL_HOME_USER_TAB_FEATURED(153),

    // Ghost 配置
    GLOBAL_GHOST_CHECK_CONFIG(300),
    // webview版本升级
    GLOBAL_WEBVIEW_UPGRADE_VERSION(301),
    // 房间成员等级权益配置
    GLOBAL_ROOM_MEMBER_LEVEL_PRIVILEGES_CONFIG(302),
    // 房间等级权益配置
    GLOBAL_ROOM_LEVEL_PRIVILEGES_CONFIG(303),
    // 房间 首个送礼物送礼引导配置
    GLOBAL_ROOM_NEW_USER_GIFT_GUIDE(304),
    // 亲密度礼物弹窗配置
    GLOBAL_LOVE_GIFT_DIALOG_QIN_MI_DU(305),
    // 性能监控配置
    GLOBAL_APM_CONFIG(306),
    // baseFlag配置
    GLOBAL_BASE_ENABLE_SWITCH_CONFIG(406),
    // svip 9 10 新功能隐藏配置
    GLOBAL_SVIP_9_10_NEW_FEATURE(307),
    // 首页聚合时间配置
    GLOBAL_AGGREGATION_DURATION(308),
    // 首页相机开关
    GLOBAL_CAMERA_SWITCH(309)
    /**
     * This semicolon ends the constant list; the companion object cannot follow without it.
     */
    ;
    companion object {
        /**
         * Returns null for an id with no constant, so callers can skip unknown ids instead of
         * failing. For example, fromValue(90) gives GLOBAL_APPROVING_VERSION and fromValue(1)
         * gives null.
         */
        fun fromValue(value: Int): GlobalConfigType? {
            // values() copies the array on every call and find scans it linearly, so frequent
            // lookups pay for both.
            return values().find { it.value == value }
        }
    }
}
