package com.lanlatix.weparty.module.network.data

/**
 * Match entries on the Int code, never on ordinal or position. Declaration order does not follow
 * numeric order.
 */
enum class ServerCode(val code: Int) {
    /**
     * The 5xx block mixes account, room, gift and game codes. Later blocks are grouped by feature:
     * 7xx for room passwords, punishment, intimacy and family; 8xx for chat sending limits; 9xx
     * for red packets, goods, passwords, verify codes and matching.
     */
    COMMON_OP_ERROR(500), //公共操作错误码
    TOKEN_EXPIRE(501), //token过期
    NO_PERMISSION(502), //无权限
    NOT_REGISTER(503), //没注册
    HAS_REGISTER_WITHOUT_PASSWORD(504), //已注册但是没有密码
    ROOM_ALREADY_CREATE(505), //率属于其他房间，暂时不能创建
    INVALID_PARAM(506), //无效的参数
    SERVER_EXCEPTION(507), //服务端异常
    NOT_IN_ROOM(508), //不在房间内
    USER_NO_ROOM(510), //用户没有房间
    INVALID_ROOM_ID(511), //无法查询到相关的房间信息
    ROOM_CHAT_MUTE(513), //房间聊天被禁言
    ROOM_MIC_UNABLE(514), //无权限发言
    GIFT_INVALID(517), //礼物id无效
    CURRENCY_NOT_ENOUGH(518), //账户余额不足
    MESSAGE_NO_MORE_NEW(524), //没有更多新消息
    INVALID_UID(525), //用户id无效
    LOGIN_REGISTER_LIMIT(527), // 登录被限制（同一设备注册过多的账号，本设备只能登录原账号）
    UN_CONFIG(528), //未设置过个人资料
    NO_EXIST(531), //反赞的消息其实不存在
    INVITE_YOURSELF(533), //不能邀请自己上麦
    INVITE_REPEAT(536), //重复邀请上麦
    USER_BANNED(538), //该用户已被封禁
    FOLLOW_BE_BLACK(539), //你们互相关注中或存在黑名单关系
    GOODS_EXPIRED(540), //已过期
    ALREADY_IN_USE(546), //已使用
    /**
     * 542 is declared after 546, so the value decides a match, not where the entry sits.
     */
    HAS_SENSITIVE_WORD(542), //文本内容含敏感词
    ILLEGAL_PICTURE(543), //非法图片
    OPERATION_LIMIT(544), //限制操作
    ACCOUNT_DELETE(555), //账号已注销
    UPDATE_BIRTHDAY_LIMIT(556), //生日修改受限
    NO_IN_BETTING_TIME(560), //动物派对：不是下注时间，不能下注
    GAME_PEOPLE_LIME(561), //动物派对：游戏的总人数已经达到上限了
    BETTING_IS_WEED_OUT(562), //动物派对：押注游戏已淘汰，不能
    VIP_MIC_LIMIT(562), // 礼物：等级限制，上麦限制
    VIP_GIFT_LIMIT(564), // 礼物：等级限制，送礼限制
    OP_COUNT_LIMIT(565), //数量不对
    MODIFY_IN_PROGRESS(569), // 正在修改中
    OP_MIC_OPEN_FAIL_FOR_USER_MUTE(571), // 用户禁麦，不能解麦
    OP_USER_LIMIT(572), // 限制操作
    OP_ACTION_LIMIT(578), // 限制操作（操作过于频繁等）
    MESSAGE_COMPETITIVE_KEYWORDS(590), //文本内容触发竞品关键字
    ROOM_PASSWORD_VERIFY_FAILED(702), //房间密码校验失败
    ROOM_NO_MORE_PASSWORD_CHANCE(706), //密码已达错误次数上限，不能再继续输入
    ROOM_JOIN_NEED_PASSWORD(707), //房间内使用了密码房
    PUNISH_ANCHOR(711), //房主被处罚
    PUNISH_HIGH_LEVEL_USER(712), //高等级用户处罚
    PUNISH_OVER_LIMIT(713), //处罚数量超过限制
    INTIMACY_OVER_CP(715),    //cp天数大于99天
    INTIMACY_OVER_FRIEND(716), //挚友天数大于99天
    FAMILY_ALREADY_HAD(721), //你已是家族的成员
    FAMILY_MEMBER_OVER_LIMIT(722), //已超过家族人数上限
    FAMILY_DUPLICATE_NAME(723), //家族名称重复
    FAMILY_LEVEL_LIMIT(724), //家族创建等级不足
    MESSAGE_UN_FOLLOW_YOU_LIMIT_SEND(800), //不是关注你的用户 禁言
    MESSAGE_UN_FOLLOW_YOU_CAN_SEND(801), //离开室，可对未关注的用户 最小消息等级发言
    MESSAGE_LOW_LEVEL_YOU_LIMIT_SEND(804), //低等级用户 禁言

    RED_PACKET_GRAB_UNABLE(910), //不能参与本次抢红包(抢属于别的房间的红包)
    RED_PACKET_GRAB_COMPLETE(911), //红包已领完
    RED_PACKET_HAS_GRABBED(912), //已抢得本次红包
    GOOD_ALREADY_SOLD(915), // "当前商品已抢完"
    GOOD_INVALID(916), // "礼物ID无效"
    GIFT_GOOD_ID_OCCUPY(917), // "goodid已存在重复，新建礼物时提示"
    INVALID_VERIFY_CODE(920), // "图形验证码不正确"
    DEVICE_OPERATION_LIMIT(921), // "受操作限制"
    PASSWORD_ERROR(922), // "密码错误"
    PASSWORD_ERROR_TOO_FREQUENTLY(923), // "密码错误次数过多"
    /**
     * 553 belongs numerically with the 5xx codes but is listed among the 9xx ones.
     */
    FUNCTION_BLOCK(553), //功能不开放
    VERIFY_CODE_LIMIT(924), // "账号达到当天验证码的使用次数上限"
    MUST_SET_LABEL_BEFORE_MATCH(926),
    NO_CHANCE_TO_MATCH(927),
    MATCH_ORDER_COMPLETED(928),
    NO_FREE_MATCH_TIMES(929),
    NOT_SIGNED_ANCHOR(950), // 「业务逻辑」用户未签约主播
    ALREADY_GET_REWARD(951), // 「业务逻辑」用户已领取过奖励
    ACTIVITY_NOTHING_CHANGED(959), // 活动和旧数据无差别，不能修改（提示请修改数值）
    ACTIVITY_CREATE_TIME_REPEAT(960), // 活动时间不能重复
    NO_ARROW_DIAMOND_EXCHANGE_TIME(964), // 每日限兑换一次
    ADD_THEME_TIME_LIMIT(966), // 房间主题修改间隔不能小于一星期
    COIN_CONSUME_TOO_MUCH_TODAY(1000), // 今日消耗过多

    GAME_PLAY_CONFLICT(3001), //想要发起好友对战时，本人正在请求/被请求中
    ANCHOR_MESSAGE_REPLIED(3005), //主播沟通的消息已被回复
    DEVICE_OTHER_ANCHOR_INUSE(3006), //当前设备已有签约主播
    ALREADY_ANCHOR(3007), //已经是主播了
    LOGIN_WITH_INVALID_DEVICE_ID(3010), //登录使用无效deviceid

    LOGIN_WITH_VIRTUAL_APK(3011), //登录使用虚假包
    CANT_EXCHANGE_GOOD_ID(3012), //当前用户审核放水失败
    ACTIVITY_NOT_START(3036), //活动尚未发起

    ACTIVITY_CANNOT_START_AS_NO_CP_GROUP(3037), //活动无法开始，因为没有 CP 组
    ACTIVITY_CANNOT_START_AS_CP_NOT_SIGNUP(3038), //活动无法开始，因为有 CP 未签到

    ROOM_MIC_ONLY_PERMIT_INVITE(3041), // "开麦操作触发了开麦权限，只能进行邀请操作"
    ROOM_TEXT_ONLY_OPEN_FOR_ADMIN_AND_MIC_USER(3044), // "此房间聊天仅管理员与麦上用户可见"
    NO_RANKING(3047), // 榜单未达标
    INVISIABLE_FORBIDDEN(3051), // 隐身被禁止
    FUNCTION_LIMIT_FOR_SENSITIVE_WORD(3060), // 敏感词功能受限
    PK_ACCEPTED(3071), // FAILED_PK_ACCEPTED 对方已接受你的邀请进入后台
    PK_OVER(3072), // FAILED_PK_OVER PK已结束
    IN_PKING(3073), // FAILED_IN_PKING PK中，不能进入其他房间
    NOT_IN_MATCHING_CANT_CANCEL(3074), // NOT_IN_MATCHING_CANT_CANCEL 开始匹配才能取消
    CANT_INVITE_PKING(3075), //FAILED_CANT_INVITE_PKING 对方PK中，不能发起邀请
    PK_INVITE_LIMIT(3076),//该房间PK队伍功能已关闭
    SEND_CHATGPT_MSG_FAILED(3080),//FAILED_SEND_CHATGPT_MSG 发送ChatGPT 消息失败
    HAS_INCOMPLETE_CHATGPT_MSG(3081),//具名：[FAILED_HAS_INCOMPLETE_CHATGPT_MSG 有未完成的ChatGPT对话

    SEND_CHAT_AI_MSG_LIMIT(3082),//具名：[FAILED_SEND_CHAT_AI_MSG_LIMIT 次数已耗尽，请前往充值

    // 4xxx 特殊业务错误
    ON_MIC_APPLY_REJECT_TOO_MUCH(4005), // 连续多次上麦被拒绝，暂时禁止上麦
    OP_FAIL_SHOULD_REFRESH_LIST(4009), // "操作失败，请刷新列表"
    ALREADY_AGREED_BY_OTHER_ADMIN(4029), //FAILED_ALREADY_DEALED 已经被其他管理员操作过了
    CANNOT_CLOSE_GAME_CREATOR_IN_ROOM(4045), // "房主只可以使用自己的游戏"

    CUSTOM_THEME_MODIFY_LIMIT(4050),

    // 亲友相关
    RESCODE_CP_PROTECT_VAL_NOT_ENOUGH(4083),

    /**
     * 10100 is the largest code here, yet it is declared inside the 4xxx group. Range checks must
     * use the value, not the surrounding entries.
     */
    LIMIT_TIME_GIFT_INVALID(10100), // 限时礼物过期
    IS_NOT_FRIEND(4035), // 对方不是好友
    WAIT_TO_AGREE(4056), // 等待同意
    RESCODE_CP_BY_RING_TIP(4086), // 对方已经向其他用户求婚
    RESODE_CP_PROPOSAL_ING(4087), // 有待处理的求婚
    MARRIAGE_EXPIRED(4088), // 你的CP结婚日未设置或已过期，可向亲友发起更新结婚日

    EMAIL_UNREGISTER(4119),
    GENDER_UNAUTH(4123),
    CHARISAMA_LEVEL_NOT_ENOUGH(4124),

    GOOGLE_AUTHOR_FAILED(4500), // Google验证失败

    // 游戏相关
    GAME_IN_PROGRESS(4061), // 游戏进行中，不能删除已开启的游戏

    // CRS
    ID_IS_FROZEN(4602), // 账号在永久冻结
    ID_NOT_OPEN(4603), // 账号未在CRS上开通

    GAME_COIN_NOT_ENOUGH(4209), //游戏金币不足码

    CANNOT_KICK_OUT_ANITKICK(5719), // 对方开启防踢，不能踢出
    CANNOT_MUTE_ANITKICK(5720); // 对方开启防踢，不能禁麦
}
